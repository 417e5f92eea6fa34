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
import app.billing2.e_2;

public final class WidgetAttributes {
    public int layoutRes;
    // Holds a list when read from XML, or the message text copied by toConfig().
    public Object data;
    public int id;

    public WidgetAttributes() {}

    public final e_2 toConfig() {
        e_2 result = new e_2();
        result.responseCode = id;
        result.subCode = layoutRes;
        // data must be a String or null here; the list set by the XML constructor throws
        // ClassCastException.
        result.debugMessage = (String) data;
        return result;
    }

    public WidgetAttributes(Context context, XmlResourceParser resParser) {
        data = new ArrayList();
        layoutRes = -1;
        // Attribute index 0 sets id and index 1 sets layoutRes. When index 1 is absent, layoutRes
        // stays -1 and data stays an empty list.
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(resParser), ConstraintStyleables.state);
        int count = attributes.getIndexCount();

        for(int i = 0; i < count; ++i) {
            int attr = attributes.getIndex(i);
            if (attr == 0) {
                id = attributes.getResourceId(attr, id);
            } else if (attr == 1) {
                layoutRes = attributes.getResourceId(attr, layoutRes);
                // A reference that does not resolve makes getResourceTypeName throw
                // Resources.NotFoundException. A layout reference must have a ConstraintLayout
                // root, or the cast fails.
                String typeName = context.getResources().getResourceTypeName(layoutRes);
                context.getResources().getResourceName(layoutRes);
                if ("layout".equals(typeName)) {
                    ConstraintSnapshot snapshot = new ConstraintSnapshot();
                    ConstraintLayout cl = (ConstraintLayout)LayoutInflater.from(context).inflate(layoutRes, (ViewGroup)null);
                    snapshot.copyFrom(cl);
                }
            }
        }

        // Recycled once after the loop; attributes must not be read after this.
        attributes.recycle();
    }
}
