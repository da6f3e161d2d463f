// Stand-in for the AndroidX data-binding runtime (databinding-runtime is not served): the
// component handed to bindings; this project has no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
