// LEFT OUT of the build: ConstraintLayout's ConstraintLayoutStates.State XML constructor, which R8 merged
// into WidgetAttributes, moved here verbatim. Nothing in the app constructs it.
package app.billing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import app.constraint.ConstraintSnapshot;
import app.constraint.ConstraintStyleables;

final class WidgetAttributesLeftOut {
  /**
   * Holds an id, a layout reference and a data list read from one XML element.
   */
  static final class WidgetAttributes {
    int layoutRes;
    Object data;
    int id;

    /**
     * Before attributes are read, data is an empty list and layoutRes is -1; id keeps its field
     * default 0 unless the element sets it.
     */
    public WidgetAttributes(Context context, XmlResourceParser resParser) {
        data = new ArrayList();
        layoutRes = -1;
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(resParser), ConstraintStyleables.state);
        int count = attributes.getIndexCount();

        for(int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            // Index 0 of the styleable holds the id and index 1 holds the layout reference; other
            // indexes are ignored.
            if (attr == 0) {
                id = attributes.getResourceId(attr, id);
            } else if (attr == 1) {
                layoutRes = attributes.getResourceId(attr, layoutRes);
                String typeName = context.getResources().getResourceTypeName(layoutRes);
                context.getResources().getResourceName(layoutRes);
                // Only a reference of type layout is inflated, with no parent, and its constraints
                // are copied into a new snapshot.
                if ("layout".equals(typeName)) {
                    ConstraintSnapshot snapshot = new ConstraintSnapshot();
                    ConstraintLayout cl = (ConstraintLayout)LayoutInflater.from(context).inflate(layoutRes, (ViewGroup)null);
                    snapshot.copyFrom(cl);
                }
            }
        }

        // The TypedArray is recycled after the loop and must not be read after this call.
        attributes.recycle();
    }
  }
}
