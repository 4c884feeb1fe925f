/*
 * Binds a TaskSectionModel the same way EntrySectionCell binds entries; only the container's look
 * differs. Besides the fill and the 4 dp value, the background shape also gets a 0.5 dp value and
 * the section_border color, and the view is raised with a 10 dp elevation. V, which W also runs,
 * tags the view with the top-gap MarginSpec, adds the module_name tracking lambda, and passes the
 * section to CellItemManager. The renderer comes from this stub's data or its parent's. The
 * impression id is the section name, or empty.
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

public final class TaskSectionCell extends PowerCell<TaskSectionModel> implements ImpressionItem {
    @Override
    public View Z(ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.section_container, parent, false);
        f_2 shape = g_2.a(new BackgroundConfigurator(view));
        Context context = view.getContext();
        view.setBackground(shape.a(context));
        // 10 dp rounded to whole pixels, for example 30 px at density 3. It is set once at
        // creation, not in V, so recycled views keep it.
        view.setElevation((float) MathKt.roundToInt(TypedValue.applyDimension(1, 10.0f, Resources.getSystem().getDisplayMetrics())));
        return view;
    }

    @Override
    public String getImpressionId() {
        String name;
        AppSection section;
        TaskSectionModel taskSectionModel = K();
        String str = "";
        // A null model, section or name all map to the empty id.
        if (!(taskSectionModel == null || (section = taskSectionModel.getSection()) == null || (name = section.getName()) == null)) {
            str = name;
        }
        return str;
    }

    @Override
    public void trackExposure() {
        ImpressionItem.DefaultImpls.trackExposure(this);
    }

    @Override
    public void V(TaskSectionModel t) {
        SectionRenderer renderer;
        int adapterPosition = getAdapterPosition();
        // The first adapter position gets no spec. Others get a 12 dp top gap, with mask 90
        // picking the defaults for thickness side, thickness, showThickness and color.
        MarginItemDecoration.MarginSpec spec = adapterPosition == 0 ? null
                : new MarginItemDecoration.MarginSpec(MathKt.roundToInt(TypedValue.applyDimension(1, 12,
                Resources.getSystem().getDisplayMetrics())), 0, 48, 0, false, true, 0, 90, null);
        // Always called, so a null spec clears any gap left from an earlier binding of this
        // recycled view.
        MarginItemDecoration.Companion.setMargin(this.itemView, spec);
        j_2.r(this.itemView, params -> putModuleName(t, params));
        // Null when neither stub holds a renderer; CellItemManager receives it as is.
        renderer = findRenderer(N());
        CellItemManager.INSTANCE.render(renderer, (ViewGroup) this.itemView, t.getSection());
    }

    @Override
    public void W(TaskSectionModel taskSectionModel, List<? extends Object> list) {
        // The payload list is dropped, so every update is a full rebind.
        V(taskSectionModel);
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
        // Searches only the direct parent, not further ancestors.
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
        // Falls back to the first value that is a SectionRenderer, whatever its key, in iteration
        // order.
        Iterator iterator = data.a().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() instanceof SectionRenderer) {
                return (SectionRenderer) entry.getValue();
            }
        }
        return null;
    }

    private static final void putModuleName(TaskSectionModel taskSectionModel, TrackParams trackParams) {
        String name = taskSectionModel.getSection().getName();
        // A null name becomes "" before it is offered as module_name.
        trackParams.putIfNull("module_name", name == null ? "" : name);
    }

    /**
     * A single-argument function handed to g_2.a; invoke casts its argument to f_2, runs configure
     * and returns Unit.
     */
    static final class BackgroundConfigurator extends Lambda implements Function1 {
        private final View view;

        BackgroundConfigurator(View view) {
            super(1);
            this.view = view;
        }

        public final void configure(f_2 shape) {
            shape.h((float) MathKt.roundToInt(TypedValue.applyDimension(1, 4, Resources.getSystem().getDisplayMetrics())));
            // The rounding keeps this at 1 px or more on common densities: 0.5 becomes 1 at
            // density 1, 1.0 becomes 1 at density 2, and 1.5 becomes 2 at density 3.
            shape.o(MathKt.roundToInt(TypedValue.applyDimension(1, 0.5f, Resources.getSystem().getDisplayMetrics())));
            Context context = view.getContext();
            // The border and background colors each resolve against the view's own context when
            // configure runs.
            shape.n(i_2.d(context, ThemeColors.section_border));
            Context context1 = view.getContext();
            shape.l(i_2.d(context1, ThemeColors.section_background));
        }

        @Override
        public Object invoke(Object o) {
            configure((f_2) o);
            return Unit.INSTANCE;
        }
    }
}
