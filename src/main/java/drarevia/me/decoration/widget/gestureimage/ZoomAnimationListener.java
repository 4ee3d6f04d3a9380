/*
 * Receives a zoom focus point and scale, then one completion call.
 */
package drarevia.me.decoration.widget.gestureimage;

public interface ZoomAnimationListener {

	public void onZoom(float focusX, float focusY, float scale);
	public void onComplete();
	
}
