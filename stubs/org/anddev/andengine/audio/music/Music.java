/* Stand-in for AndEngine (not the real engine): the game only names this type. */
package org.anddev.andengine.audio.music;

public class Music {
}
