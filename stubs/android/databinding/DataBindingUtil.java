/*
 * Stand-in for the data binding runtime's DataBindingUtil: finds a layout's generated binding
 * class (<package>.databinding.<LayoutName>Binding) and calls its bind(View, DataBindingComponent).
 */
package android.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(activity, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(inflater.getContext(), root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(Context context, View root, int layoutId) {
        StringBuilder name = new StringBuilder();
        for (String part : context.getResources().getResourceEntryName(layoutId).split("_")) {
            if (part.length() > 0) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            Class<?> bindingClass = Class.forName(context.getPackageName() + ".databinding." + name + "Binding");
            // The component is always passed as null; the real DataBindingUtil passes its default
            // component here, which is null unless one was set.
            return (T) bindingClass.getMethod("bind", View.class, DataBindingComponent.class).invoke(null, root, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + name, e);
        }
    }
}
