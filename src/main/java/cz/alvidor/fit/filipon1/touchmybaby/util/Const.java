/*
 * Holds one constant: the URL of the zipped resource data.
 */
package cz.alvidor.fit.filipon1.touchmybaby.util;

public class Const {
    public static final String RESOURCES_ZIP_URL = "https://resources.example/gameapp_data.zip";

}
