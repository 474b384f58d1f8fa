// Small stand-in for VerticalTabLayout (q.rorbin), which Maven Central does not serve:
// the descriptions a TabAdapter hands out for a tab. Badges and icons are not shown.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    class TabTitle {
        private final int mColorSelected;
        private final int mColorNormal;
        private final String mContent;

        private TabTitle(Builder builder) {
            mColorSelected = builder.mColorSelected;
            mColorNormal = builder.mColorNormal;
            mContent = builder.mContent;
        }

        public int getColorSelected() {
            return mColorSelected;
        }

        public int getColorNormal() {
            return mColorNormal;
        }

        public String getContent() {
            return mContent;
        }

        public static class Builder {
            private int mColorSelected = 0xffff4081;
            private int mColorNormal = 0xff757575;
            private String mContent = "";

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mColorSelected = colorSelected;
                mColorNormal = colorNormal;
                return this;
            }

            public Builder setContent(String content) {
                mContent = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /**
     * Empty in this stub; the library's TabBadge and TabIcon each carry a Builder for badge and
     * icon settings.
     */
    class TabBadge {
    }

    class TabIcon {
    }
}
