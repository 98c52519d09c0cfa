/* Stand-in for AndEngine (not the real engine): what a shape modifier moves. */
package org.anddev.andengine.entity.shape;

public interface IShape {
	float getX();

	float getY();

	void setPosition(float pX, float pY);
}
