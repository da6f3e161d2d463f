/*
 * Integer ids for data-binding variable names, starting at zero with _all.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

public class BR {
  public static final int _all = 0;

  public static final int view = 1;

  public static final int viewModel = 2;
}
