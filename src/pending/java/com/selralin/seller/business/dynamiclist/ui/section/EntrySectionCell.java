/*
 * Binds an EntrySectionModel into an inflated section container. Z builds the view once with a
 * themed shape background. V, which W also runs, tags the view with a top-gap MarginSpec for
 * MarginItemDecoration, attaches the module_name tracking lambda, and hands the section to
 * CellItemManager. The renderer it passes is looked up first in this cell's stub data and then in
 * the parent stub's data, by class key and then by value type. The impression id that exposure
 * tracking relies on is the section name, or empty.
 */
package com.selralin.seller.business.dynamiclist.ui.section;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.powerlist.PowerCell;
import com.bytedance.ies.powerlist.PowerStub;
import com.alvabex.lib.track.TrackParams;
import com.alvabex.lib.track.j_2;
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.CellItemManager;
import app.resources4.LayoutIds;
import com.selralin.seller.base.design.res.ThemeColors;
import com.selralin.seller.base.list.SectionRenderer;
import com.selralin.seller.base.list.impression.ImpressionItem;

import common.AppSection;

import g.d.m.a.a.b.b.f_2;
import g.d.m.a.a.b.b.g_2;
import g.d.m.a.a.b.g.i_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EntrySectionCell extends PowerCell<EntrySectionModel> implements ImpressionItem {
    @Override
    public View Z(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.section_container, parent, false);
        // The configurator applies a 4 dp value and the section_background theme color to the
        // shape, and the result of shape.a(context) becomes the background.
        f_2 shape = g_2.a(new BackgroundConfigurator(view));
        Context context = view.getContext();
        view.setBackground(shape.a(context));
        return view;
    }

    @Override
    public String getImpressionId() {
        String name;
        AppSection section;
        EntrySectionModel entrySectionModel = K();
        String str = "";
        // A null model, section or name all yield "", so every cell without a named section
        // reports the same empty id.
        if (!(entrySectionModel == null || (section = entrySectionModel.getSection()) == null || (name = section.getName()) == null)) {
            str = name;
        }
        return str;
    }

    @Override
    public void trackExposure() {
        ImpressionItem.DefaultImpls.trackExposure(this);
    }

    @Override
    public void V(EntrySectionModel t) {
        SectionRenderer renderer;
        int adapterPosition = getAdapterPosition();
        // Position 0 gets null, so the first section has no gap above it. Every other section gets
        // a 12 dp top gap, for example 36 px at density 3, which is shown as space but not painted
        // as a line. Mask 90 keeps size, sizeSide 48 and showSize true and takes the defaults for
        // the rest (see MarginSpec).
        MarginItemDecoration.MarginSpec spec = adapterPosition == 0 ? null
                : new MarginItemDecoration.MarginSpec(MathKt.roundToInt(TypedValue.applyDimension(1, 12,
                Resources.getSystem().getDisplayMetrics())), 0, 48, 0, false, true, 0, 90, null);
        // The tag is set even when it is null: a recycled view rebound at position 0 would
        // otherwise keep the gap from its previous position.
        MarginItemDecoration.Companion.setMargin(this.itemView, spec);
        j_2.r(this.itemView, params -> putModuleName(t, params));
        // Can be null when neither stub holds a renderer, and that null is passed to render
        // unchanged.
        renderer = findRenderer(N());
        CellItemManager.INSTANCE.render(renderer, (ViewGroup) this.itemView, t.getSection());
    }

    @Override
    public void W(EntrySectionModel entrySectionModel, List<? extends Object> list) {
        // Payloads are ignored, so a partial update re-runs the full bind, including the margin
        // and tracking setup.
        V(entrySectionModel);
    }

    // Looks up the renderer in this stub's data, falling back to the parent stub's data.
    private static SectionRenderer findRenderer(PowerStub stub) {
        if (stub == null) {
            return null;
        }
        com.bytedance.ies.powerlist.k.a data = stub.p();
        SectionRenderer renderer = data == null ? null : lookupRenderer(data);
        if (renderer != null) {
            return renderer;
        }
        // Only one parent level is checked, so a renderer stored further up is not found.
        PowerStub parentStub = stub.n();
        if (parentStub == null) {
            return null;
        }
        com.bytedance.ies.powerlist.k.a parentData = parentStub.p();
        if (parentData == null) {
            return null;
        }
        return lookupRenderer(parentData);
    }

    // Tries the class key first, then any value of a matching type.
    private static SectionRenderer lookupRenderer(com.bytedance.ies.powerlist.k.a data) {
        Object value = data.a().get(SectionRenderer.class);
        if (value instanceof SectionRenderer) {
            return (SectionRenderer) value;
        }
        // The fallback takes the first value that is a SectionRenderer in iteration order, so with
        // several renderers under other keys the pick depends on that order.
        Iterator iterator = data.a().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() instanceof SectionRenderer) {
                return (SectionRenderer) entry.getValue();
            }
        }
        return null;
    }

    private static final void putModuleName(EntrySectionModel entrySectionModel, TrackParams trackParams) {
        String name = entrySectionModel.getSection().getName();
        // A null name is stored as "", so module_name never receives a null value.
        trackParams.putIfNull("module_name", name == null ? "" : name);
    }

    /**
     * A one-argument function handed to g_2.a; invoke only casts its argument to f_2, runs
     * configure and returns Unit.
     */
    static final class BackgroundConfigurator extends Lambda implements Function1 {
        private final View view;

        BackgroundConfigurator(View view) {
            super(1);
            this.view = view;
        }

        public final void configure(f_2 shape) {
            // 4 dp is converted with the system display metrics and rounded to whole pixels, for
            // example 11 px at density 2.75.
            shape.h((float) MathKt.roundToInt(TypedValue.applyDimension(1, 4, Resources.getSystem().getDisplayMetrics())));
            Context context = view.getContext();
            shape.l(i_2.d(context, ThemeColors.section_background));
        }

        @Override
        public Object invoke(Object o) {
            configure((f_2) o);
            return Unit.INSTANCE;
        }
    }
}
