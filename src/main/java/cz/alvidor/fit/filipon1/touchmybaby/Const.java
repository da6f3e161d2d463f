/*
 * Holds the resources zip URL, taken from a system property or a built-in default.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

public class Const {

    public static final String RESOURCES_ZIP_URL = System.getProperty("touchmybaby.resources.url", "https://resources.example/gameapp_data.zip");

}
