/*
 * Callbacks carrying image position, scale factor and touch coordinates.
 */
package drarevia.me.decoration.widget.gestureimage;

public interface GestureImageViewListener {

	public void onPosition(float x, float y);
	public void onScale(float scale);
	public void onTouch(float x, float y);
	
}
