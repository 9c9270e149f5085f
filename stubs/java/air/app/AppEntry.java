/*
 * Stand-in for the Adobe AIR runtime (air.app.AppEntry): the runtime's activity.
 * Its content is one empty FrameLayout, the view in which the runtime would draw.
 */
package air.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AppEntry extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
