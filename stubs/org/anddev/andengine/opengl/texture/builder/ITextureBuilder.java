/* Stand-in for AndEngine (not the real engine). */
package org.anddev.andengine.opengl.texture.builder;

public interface ITextureBuilder {
	class TextureSourcePackingException extends Exception {
	}
}
