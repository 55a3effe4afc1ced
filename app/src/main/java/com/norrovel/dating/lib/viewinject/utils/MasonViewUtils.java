/*
 * inject walks the target's class chain and, for each class, sets every @BindViewById field to the
 * view found under root, then hooks each @OnClickEvent and @OnLongClickEvent method to its named
 * views. Id names become ids through the context's resources and package, and views are looked up
 * under root, so root must already hold the inflated views. getInstance makes a new object on
 * every call, and nothing is cached between calls.
 */
package com.norrovel.dating.lib.viewinject.utils;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.annotation.OnLongClickEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binds views and click handlers by id name. Superclasses are walked too, private members
 * included, up to the framework's own classes.
 */
public class MasonViewUtils {

    private final Context mContext;

    private MasonViewUtils(Context context) {
        mContext = context;
    }

    public static MasonViewUtils getInstance(Context context) {
        return new MasonViewUtils(context);
    }

    public void inject(Object target, View root) {
        // The subclass is handled before its parents, so if both hook the same view, the parent's
        // listener is set last and replaces the subclass's.
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindViewById bind = field.getAnnotation(BindViewById.class);
                if (bind != null) {
                    // A field with no matching view is set to null, which overwrites any value it
                    // held.
                    View view = findView(root, bind.id().isEmpty() ? field.getName() : bind.id());
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                OnClickEvent click = method.getAnnotation(OnClickEvent.class);
                if (click != null) {
                    for (String id : click.ids()) {
                        View view = findView(root, id);
                        if (view != null) {
                            // The lambda holds target and method, so the view keeps the target
                            // reachable for as long as the listener stays set.
                            view.setOnClickListener(v -> invoke(target, method, v));
                        }
                    }
                }
                OnLongClickEvent longClick = method.getAnnotation(OnLongClickEvent.class);
                if (longClick != null) {
                    for (String id : longClick.ids()) {
                        View view = findView(root, id);
                        if (view != null) {
                            // A void or false handler leaves the long click unconsumed, so the
                            // view can still deliver a click afterwards.
                            view.setOnLongClickListener(v -> Boolean.TRUE.equals(invoke(target, method, v)));
                        }
                    }
                }
            }
        }
    }

    private View findView(View root, String idName) {
        int id = mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
        // getIdentifier gives 0 for an unknown name; that case returns null here.
        return id == 0 ? null : root.findViewById(id);
    }

    private static Object invoke(Object target, Method method, View view) {
        try {
            method.setAccessible(true);
            // A handler takes either no parameters or one View, which receives the clicked view.
            return method.getParameterTypes().length == 0 ? method.invoke(target) : method.invoke(target, view);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A RuntimeException thrown by the handler surfaces unchanged; checked exceptions are
            // wrapped.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
