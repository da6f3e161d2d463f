/*
 * Computes a size that fits a texture inside a box while keeping its aspect ratio, and loads
 * textures with linear filtering.
 */
package cz.alvidor.fit.filipon1.touchmybaby.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureUtils {

    public static Dims getTextureDimensionsKeepRatio(Texture texture, Dims sizeConstraint) {
        float width = 0;
        float height = 0;

        int textureWidth = texture.getWidth();
        int textureHeight = texture.getHeight();

        // This is the width if the texture were scaled to the box height. For example, 200x100 in
        // a 300x300 box gives 600, which is too wide, so the width becomes 300 and the height 150.
        float approximatedWidth = (sizeConstraint.getHeight() / textureHeight) * textureWidth;
        if (approximatedWidth > sizeConstraint.getWidth()) {
            width = sizeConstraint.getWidth();
            // A zero box side leaves both results at 0.
            if (width != 0) {
                height = (width / textureWidth) * textureHeight;
            }
        } else {
            height = sizeConstraint.getHeight();
            if (height != 0) {
                width = (height / textureHeight) * textureWidth;
            }
        }
        return new Dims(width, height);
    }

    public static Texture loadTexture(String fileName) {
        Texture texture = new Texture(Gdx.files.internal(fileName));
        // Linear filtering for both minification and magnification gives smooth scaling.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

}
