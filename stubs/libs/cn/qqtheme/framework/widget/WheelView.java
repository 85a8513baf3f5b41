/* Stand-in for AndroidPicker (cn.qqtheme.framework): only the members this app calls. */
package cn.qqtheme.framework.widget;

// Only the divider settings are used; the pickers draw their wheels with Android's NumberPicker.
public class WheelView {

    public static class DividerConfig {
        protected int color = 0xFF83CDE6;
        protected float thick = 1;
        protected int alpha = 220;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }
    }
}
