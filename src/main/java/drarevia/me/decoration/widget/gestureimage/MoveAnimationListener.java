/*
 * Receives a horizontal and vertical displacement for one movement step.
 */
package drarevia.me.decoration.widget.gestureimage;

public interface MoveAnimationListener {

	public void onMove(float dx, float dy);
	
}
