/* Stand-in: a shrunk build's names for the real ViewPager (au) and OnPageChangeListener (au.f). */
package android.support.v4.g;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class au extends ViewPager {

	public au(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(final f listener) {
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.a(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.a(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.b(state);
			}
		});
	}

	public interface f {
		void a(int position, float positionOffset, int positionOffsetPixels);
		void a(int position);
		void b(int state);
	}
}
