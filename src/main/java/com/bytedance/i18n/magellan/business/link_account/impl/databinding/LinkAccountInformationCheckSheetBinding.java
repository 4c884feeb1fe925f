/*
 * Binds a LinearLayout-rooted view with 23 required children to typed fields, including two
 * PowerList views and one MuxEditText. The only factory is bind. It looks up each child by
 * resource ID in a fixed order, nests one null check per lookup, and constructs the binding only
 * when every child is present. The private constructor takes the root plus the 23 children and
 * assigns each to a final field. The public fields are split above and below getRoot, which
 * affects source order only. No inflate method is declared, so the view must be inflated elsewhere
 * and passed to bind.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources3.ResourceIds;

public final class LinkAccountInformationCheckSheetBinding implements ViewBinding {

    /**
     * Set from ResourceIds.checkSheetFirstDivider. It is typed as a plain View, so bind does no
     * cast for it.
     */
    @NonNull
    public final View firstDivider;

    /**
     * Set from ResourceIds.checkSheetFirstRowLayout, the first lookup bind makes.
     */
    @NonNull
    public final LinearLayout firstRowLayout;

    /**
     * Set from ResourceIds.checkSheetFirstRowText, looked up third, after secondRowLayout.
     */
    @NonNull
    public final MuxTextView firstRowText;

    /**
     * Set from ResourceIds.checkSheetInputField. It is the only MuxEditText here, and a child of
     * another type makes bind throw ClassCastException.
     */
    @NonNull
    public final MuxEditText inputField;

    /**
     * Set from ResourceIds.checkSheetFourthRowLayout.
     */
    @NonNull
    public final LinearLayout fourthRowLayout;

    /**
     * Set from ResourceIds.checkSheetFourthRowText.
     */
    @NonNull
    public final MuxTextView fourthRowText;

    /**
     * The view passed to bind, cast to LinearLayout. Private, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Set from ResourceIds.checkSheetSecondFooterText, the final lookup. If only this child is
     * missing, bind throws after 22 successful lookups and names this ID.
     */
    @NonNull
    public final MuxTextView secondFooterText;

    /**
     * Set from ResourceIds.checkSheetSecondDivider. Plain View with no cast.
     */
    @NonNull
    public final View secondDivider;

    /**
     * Parameters follow bind's lookup order, not field declaration order. With ten LinearLayout
     * and nine MuxTextView parameters, swapping two arguments of the same type would still
     * compile, so keep this list and the call in bind aligned.
     */
    private LinkAccountInformationCheckSheetBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout firstRowLayout, @NonNull LinearLayout secondRowLayout, @NonNull MuxTextView firstRowText, @NonNull LinearLayout thirdRowLayout, @NonNull MuxTextView thirdRowText, @NonNull LinearLayout fourthRowLayout, @NonNull MuxTextView fourthRowText, @NonNull LinearLayout fifthRowLayout, @NonNull MuxTextView fifthRowText, @NonNull MuxTextView sixthRowText, @NonNull LinearLayout seventhRowLayout, @NonNull MuxTextView seventhRowText, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull LinearLayout eighthRowLayout, @NonNull LinearLayout ninthRowLayout, @NonNull PowerList firstList, @NonNull PowerList secondList, @NonNull MuxTextView tenthRowText, @NonNull LinearLayout eleventhRowLayout, @NonNull MuxEditText inputField, @NonNull MuxTextView firstFooterText, @NonNull MuxTextView secondFooterText) {
        this.rootLayout = rootLayout;
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.firstRowText = firstRowText;
        this.thirdRowLayout = thirdRowLayout;
        this.thirdRowText = thirdRowText;
        this.fourthRowLayout = fourthRowLayout;
        this.fourthRowText = fourthRowText;
        this.fifthRowLayout = fifthRowLayout;
        this.fifthRowText = fifthRowText;
        this.sixthRowText = sixthRowText;
        this.seventhRowLayout = seventhRowLayout;
        this.seventhRowText = seventhRowText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.eighthRowLayout = eighthRowLayout;
        this.ninthRowLayout = ninthRowLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.tenthRowText = tenthRowText;
        this.eleventhRowLayout = eleventhRowLayout;
        this.inputField = inputField;
        this.firstFooterText = firstFooterText;
        this.secondFooterText = secondFooterText;
    }

    @NonNull
    public static LinkAccountInformationCheckSheetBinding bind(@NonNull View view) {
        // id always holds the ID being looked up. When any lookup returns null, control falls
        // through every nested block to the throw with that ID still set. For example, a missing
        // checkSheetNinthRowLayout produces a message naming it, and the two PowerList lookups
        // never run.
        int id = ResourceIds.checkSheetFirstRowLayout;
        LinearLayout firstRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (firstRowLayout != null) {
            id = ResourceIds.checkSheetSecondRowLayout;
            LinearLayout secondRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (secondRowLayout != null) {
                id = ResourceIds.checkSheetFirstRowText;
                MuxTextView firstRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                if (firstRowText != null) {
                    id = ResourceIds.checkSheetThirdRowLayout;
                    LinearLayout thirdRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (thirdRowLayout != null) {
                        id = ResourceIds.checkSheetThirdRowText;
                        MuxTextView thirdRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (thirdRowText != null) {
                            id = ResourceIds.checkSheetFourthRowLayout;
                            LinearLayout fourthRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (fourthRowLayout != null) {
                                id = ResourceIds.checkSheetFourthRowText;
                                MuxTextView fourthRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                if (fourthRowText != null) {
                                    id = ResourceIds.checkSheetFifthRowLayout;
                                    LinearLayout fifthRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (fifthRowLayout != null) {
                                        id = ResourceIds.checkSheetFifthRowText;
                                        MuxTextView fifthRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                        if (fifthRowText != null) {
                                            id = ResourceIds.checkSheetSixthRowText;
                                            MuxTextView sixthRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                            if (sixthRowText != null) {
                                                id = ResourceIds.checkSheetSeventhRowLayout;
                                                LinearLayout seventhRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (seventhRowLayout != null) {
                                                    id = ResourceIds.checkSheetSeventhRowText;
                                                    MuxTextView seventhRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                                    if (seventhRowText != null) {
                                                        // Both dividers are fetched without a cast, so any
                                                        // view type satisfies them.
                                                        id = ResourceIds.checkSheetFirstDivider;
                                                        View firstDivider = ViewBindings.findChildViewById(view, id);
                                                        if (firstDivider != null) {
                                                            id = ResourceIds.checkSheetSecondDivider;
                                                            View secondDivider = ViewBindings.findChildViewById(view, id);
                                                            if (secondDivider != null) {
                                                                id = ResourceIds.checkSheetEighthRowLayout;
                                                                LinearLayout eighthRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (eighthRowLayout != null) {
                                                                    id = ResourceIds.checkSheetNinthRowLayout;
                                                                    LinearLayout ninthRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (ninthRowLayout != null) {
                                                                        // Both lists are cast to PowerList, and a child of
                                                                        // another type throws ClassCastException at this
                                                                        // point.
                                                                        id = ResourceIds.checkSheetFirstList;
                                                                        PowerList firstList = (PowerList) ViewBindings.findChildViewById(view, id);
                                                                        if (firstList != null) {
                                                                            id = ResourceIds.checkSheetSecondList;
                                                                            PowerList secondList = (PowerList) ViewBindings.findChildViewById(view, id);
                                                                            if (secondList != null) {
                                                                                id = ResourceIds.checkSheetTenthRowText;
                                                                                MuxTextView tenthRowText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (tenthRowText != null) {
                                                                                    id = ResourceIds.checkSheetEleventhRowLayout;
                                                                                    LinearLayout eleventhRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (eleventhRowLayout != null) {
                                                                                        // Cast to MuxEditText, unlike the MuxTextView casts
                                                                                        // around it.
                                                                                        id = ResourceIds.checkSheetInputField;
                                                                                        MuxEditText inputField = (MuxEditText) ViewBindings.findChildViewById(view, id);
                                                                                        if (inputField != null) {
                                                                                            id = ResourceIds.checkSheetFirstFooterText;
                                                                                            MuxTextView firstFooterText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (firstFooterText != null) {
                                                                                                id = ResourceIds.checkSheetSecondFooterText;
                                                                                                MuxTextView secondFooterText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (secondFooterText != null) {
                                                                                                    // The root is cast to LinearLayout only after all 23
                                                                                                    // lookups succeed. The argument order must match the
                                                                                                    // constructor's parameter list exactly.
                                                                                                    return new LinkAccountInformationCheckSheetBinding((LinearLayout) view, firstRowLayout, secondRowLayout, firstRowText, thirdRowLayout, thirdRowText, fourthRowLayout, fourthRowText, fifthRowLayout, fifthRowText, sixthRowText, seventhRowLayout, seventhRowText, firstDivider, secondDivider, eighthRowLayout, ninthRowLayout, firstList, secondList, tenthRowText, eleventhRowLayout, inputField, firstFooterText, secondFooterText);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Set from ResourceIds.checkSheetSecondRowLayout, the second lookup.
     */
    @NonNull
    public final LinearLayout secondRowLayout;

    /**
     * Set from ResourceIds.checkSheetThirdRowLayout.
     */
    @NonNull
    public final LinearLayout thirdRowLayout;

    /**
     * Set from ResourceIds.checkSheetThirdRowText.
     */
    @NonNull
    public final MuxTextView thirdRowText;

    /**
     * Set from ResourceIds.checkSheetFifthRowLayout.
     */
    @NonNull
    public final LinearLayout fifthRowLayout;

    /**
     * Set from ResourceIds.checkSheetFifthRowText.
     */
    @NonNull
    public final MuxTextView fifthRowText;

    /**
     * Set from ResourceIds.checkSheetSixthRowText, looked up right after fifthRowText.
     */
    @NonNull
    public final MuxTextView sixthRowText;

    /**
     * Set from ResourceIds.checkSheetSeventhRowLayout.
     */
    @NonNull
    public final LinearLayout seventhRowLayout;

    /**
     * Set from ResourceIds.checkSheetSeventhRowText, the lookup just before the two dividers.
     */
    @NonNull
    public final MuxTextView seventhRowText;

    /**
     * Set from ResourceIds.checkSheetEighthRowLayout, looked up after both dividers.
     */
    @NonNull
    public final LinearLayout eighthRowLayout;

    /**
     * Set from ResourceIds.checkSheetNinthRowLayout.
     */
    @NonNull
    public final LinearLayout ninthRowLayout;

    /**
     * Set from ResourceIds.checkSheetFirstList and cast to PowerList.
     */
    @NonNull
    public final PowerList firstList;

    /**
     * Set from ResourceIds.checkSheetSecondList and cast to PowerList.
     */
    @NonNull
    public final PowerList secondList;

    /**
     * Set from ResourceIds.checkSheetTenthRowText.
     */
    @NonNull
    public final MuxTextView tenthRowText;

    /**
     * Set from ResourceIds.checkSheetEleventhRowLayout, looked up just before the input field.
     */
    @NonNull
    public final LinearLayout eleventhRowLayout;

    /**
     * Set from ResourceIds.checkSheetFirstFooterText, the second-to-last lookup.
     */
    @NonNull
    public final MuxTextView firstFooterText;
}
