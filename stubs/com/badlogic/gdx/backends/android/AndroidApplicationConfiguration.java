// Stand-in for libGDX's Android backend (see AndroidApplication): the configuration handed to
// AndroidApplication.initialize. The launchers only create it with its defaults, and the stand-in
// device has no settings to take from it (no GL surface format, sensors, wake lock or immersive
// mode), so it carries none.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
