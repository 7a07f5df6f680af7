/*
 * Keeps direct references to the views of the layout R.layout.fragment_menu_text_hataki so callers
 * can use them without looking them up again. The static inflate method builds that layout with no
 * parent and looks up each required view by id in a fixed nested order, stopping at the first one
 * that is absent. Only when every lookup succeeds does it call the constructor, which stores the
 * views in final fields and separately fetches openView from the root. If a view is missing, the
 * id of that view becomes its resource name in a NullPointerException. getRoot hands back the
 * inflated top view for the caller to place in its own hierarchy.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldalio.zoomcamera.camerahd.R;
import util.ViewFinder;

/**
 * Implements ViewBinding, so getRoot is the one entry point that generic binding code needs. Every
 * field is final and assigned once in the constructor, so an instance always refers to the single
 * tree that inflate created for it, and a fresh tree needs a new inflate call.
 */
public final class FragmentMenuTextBinding implements ViewBinding {
    /**
     * Top element of the inflated layout, cast from the View that LayoutInflater returns. getRoot
     * returns this same object, and the constructor searches its tree for openView, so it must be
     * the real root and not one of its children.
     */
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * Set from the view with id ivAlignCenter. inflate throws NullPointerException if that id is
     * absent, and ClassCastException if the view is not an AppCompatImageView.
     */
    @NonNull public final AppCompatImageView alignCenterIcon;
    /**
     * Set from cnViewAlign, the second view inflate requires after cnToolBottom. It is a different
     * view from alignView, which comes from the separate id viewAlign.
     */
    @NonNull public final ConstraintLayout alignLayout;
    /**
     * Set from ivAlignLeft, found right after ivAlignCenter. The three align icons are fetched in
     * the order center, left, right, which differs from the field order here.
     */
    @NonNull public final AppCompatImageView alignLeftIcon;
    /**
     * Set from ivAlignRight. The constructor receives it as the third AppCompatImageView argument
     * in a row, so swapping it with the left icon in either the call or the signature would still
     * compile and bind the wrong view.
     */
    @NonNull public final AppCompatImageView alignRightIcon;
    /**
     * Set from cnViewArc and cast to ConstraintLayout. Changing that element's type in the layout
     * means changing this field, the constructor parameter and the cast in inflate together.
     */
    @NonNull public final ConstraintLayout arcLayout;
    /**
     * Set from progressBarArc and typed SeekBar despite its name. inflate also requires
     * tvNumberArcStart and tvNumberArcEnd to be present, but no field here keeps those two labels.
     */
    @NonNull public final SeekBar arcProgressBar;
    /**
     * Set from rcyBottom. Nothing in this class attaches an adapter or layout manager, so the
     * caller must supply both before the list can show items.
     */
    @NonNull public final RecyclerView bottomRecycler;
    /**
     * Set from tvNumberBlur. The field name reverses the id's word order, so search for that id
     * when tracing this view in the layout.
     */
    @NonNull public final TextView blurNumberText;
    /**
     * Set from ivAngleBottom. inflate fetches the four angle icons in the order bottom, left,
     * right, top, which is also the order of their constructor parameters.
     */
    @NonNull public final AppCompatImageView angleBottomIcon;
    /**
     * Set from ivAngleLeft, the second of the four angle icons looked up. If it is missing, the
     * error names ivAngleLeft and ivAngleRight is never queried.
     */
    @NonNull public final AppCompatImageView angleLeftIcon;
    /**
     * Set from ivAngleRight, the third angle icon. Like every icon here, it must be an
     * AppCompatImageView, or the cast in inflate throws before any error message is built.
     */
    @NonNull public final AppCompatImageView angleRightIcon;
    /**
     * Set from ivAngleTop, the last angle icon. Once it is found, inflate moves on to ivClose.
     */
    @NonNull public final AppCompatImageView angleTopIcon;
    /**
     * Set from ivClose. It is a required view, so removing it from the layout makes every inflate
     * call throw with a message naming ivClose.
     */
    @NonNull public final AppCompatImageView closeIcon;
    /**
     * Set from ivColor, which is distinct from ivEditColor and ivColorNone. Each of the three is
     * fetched by its own id and stored in its own field.
     */
    @NonNull public final AppCompatImageView colorIcon;
    /**
     * Set from cnViewColor, the fourth required layout looked up, after cnToolBottom, cnViewAlign
     * and cnViewArc.
     */
    @NonNull public final ConstraintLayout colorLayout;
    /**
     * Set from ivColorNone, which inflate finds right after ivColor and before ivEditColor.
     */
    @NonNull public final AppCompatImageView colorNoneIcon;
    /**
     * Set from ivEditColor. The edit icons are fetched in the order color, shadow color, stroke
     * color.
     */
    @NonNull public final AppCompatImageView editColorIcon;
    /**
     * Set from ivEditShadowColor, the second edit icon. If it is absent, inflation stops before
     * ivEditStrokeColor is looked up.
     */
    @NonNull public final AppCompatImageView editShadowColorIcon;
    /**
     * Set from ivEditStrokeColor. inflate reaches its lookup only after every layout and all
     * earlier icons were found.
     */
    @NonNull public final AppCompatImageView editStrokeColorIcon;
    /**
     * Set from rcyFont, the second of the two RecyclerView lookups, found after rcyBottom. It too
     * gets no adapter or layout manager here.
     */
    @NonNull public final RecyclerView fontRecycler;
    /**
     * Set from cnViewFont. It is a different view from fontView, which comes from the plain View
     * with id viewFont.
     */
    @NonNull public final ConstraintLayout fontLayout;
    /**
     * Set from seekBarOpacity. Its constructor parameter follows the two RecyclerView parameters
     * rather than the other SeekBar parameters, so position in the call matters more than grouping
     * by type.
     */
    @NonNull public final SeekBar opacitySeekBar;
    /**
     * Set from tvNumberOpacity, which inflate looks up between tvNumberBlur and
     * tvNumberRotationEnd.
     */
    @NonNull public final TextView opacityNumberText;
    /**
     * Set from cnViewOpacity. Like every cnView id except cnViewShadowAngle, it is cast to
     * ConstraintLayout, so the layout element must be one.
     */
    @NonNull public final ConstraintLayout opacityLayout;
    /**
     * Set from cnViewRotation. The rotation SeekBar is held in rotationProgressBar further down,
     * and the rotation start and end number labels are required by inflate but are not kept.
     */
    @NonNull public final ConstraintLayout rotationLayout;
    /**
     * Set from ivSave. It is required in the same way as ivClose, so a layout without it cannot be
     * bound.
     */
    @NonNull public final AppCompatImageView saveIcon;
    /**
     * Set from ivShadowColor. This is separate from ivEditShadowColor, which fills
     * editShadowColorIcon.
     */
    @NonNull public final AppCompatImageView shadowColorIcon;
    /**
     * Set from ivShadowNone, looked up right after ivShadowColor. If it is missing, the error
     * names ivShadowNone.
     */
    @NonNull public final AppCompatImageView shadowNoneIcon;
    /**
     * Set from cnViewShadowAngle and typed LinearLayout, the only cnView id that is not a
     * ConstraintLayout. The cast in inflate fails if the layout element changes type without this
     * field changing with it.
     */
    @NonNull public final LinearLayout shadowAngleLayout;
    /**
     * Set from cnViewShadowBlur, which inflate fetches right after cnViewShadowAngle.
     */
    @NonNull public final ConstraintLayout shadowBlurLayout;
    /**
     * Set from cnViewShadowColor. shadowColorText and shadowColorIcon come from the different ids
     * tvShadowColor and ivShadowColor.
     */
    @NonNull public final ConstraintLayout shadowColorLayout;
    /**
     * Set from cnViewShadow. The id viewShadow names a different view, a LinearLayout that inflate
     * requires but does not store.
     */
    @NonNull public final ConstraintLayout shadowLayout;
    /**
     * Set from cnViewShadowOpacity, the last shadow layout looked up before cnViewSize.
     */
    @NonNull public final ConstraintLayout shadowOpacityLayout;
    /**
     * Set from seekBarShadowBlur. The four seekBar ids are looked up in the order opacity, shadow
     * blur, shadow opacity, stroke width.
     */
    @NonNull public final SeekBar shadowBlurSeekBar;
    /**
     * Set from seekBarShadowOpacity. If it is missing, the error names seekBarShadowOpacity and
     * seekBarStrokeWidth is never queried.
     */
    @NonNull public final SeekBar shadowOpacitySeekBar;
    /**
     * Set from tvNumberShadowOpacity, which is looked up after the rotation start and end labels.
     */
    @NonNull public final TextView shadowOpacityNumberText;
    /**
     * Set from cnViewSize, which must be a ConstraintLayout for the cast in inflate to pass.
     */
    @NonNull public final ConstraintLayout sizeLayout;
    /**
     * Set from progressBarSize. The progressBar ids are looked up in the order arc, rotation,
     * size, spacing, which matches the constructor's first four SeekBar parameters.
     */
    @NonNull public final SeekBar sizeProgressBar;
    /**
     * Set from tvNumberSize, which follows tvNumberShadowOpacity and comes before the spacing end
     * and start labels in inflate.
     */
    @NonNull public final TextView sizeNumberText;
    /**
     * Set from cnViewSpacing. spacingView is a different view, taken from viewSpacing.
     */
    @NonNull public final ConstraintLayout spacingLayout;
    /**
     * Set from progressBarSpacing, the last progressBar lookup before the RecyclerViews.
     */
    @NonNull public final SeekBar spacingProgressBar;
    /**
     * Set from cnViewStroke. The similarly named id viewStroke is a LinearLayout that inflate only
     * checks for presence.
     */
    @NonNull public final ConstraintLayout strokeLayout;
    /**
     * Set from ivStrokeColor. editStrokeColorIcon comes from ivEditStrokeColor instead.
     */
    @NonNull public final AppCompatImageView strokeColorIcon;
    /**
     * Set from ivStrokeNone, looked up right after ivStrokeColor and before the style icons.
     */
    @NonNull public final AppCompatImageView strokeNoneIcon;
    /**
     * Set from cnViewStrokeColor, which is fetched between cnViewStroke and cnViewStrokeWidth.
     */
    @NonNull public final ConstraintLayout strokeColorLayout;
    /**
     * Set from cnViewStrokeWidth. strokeWidthText and strokeWidthNumberText are two further
     * TextViews, from tvStrokeWidth and tvNumberStrokeWidth.
     */
    @NonNull public final ConstraintLayout strokeWidthLayout;
    /**
     * Set from seekBarStrokeWidth, the last SeekBar looked up. After it, inflate turns to the
     * tvNumber labels.
     */
    @NonNull public final SeekBar strokeWidthSeekBar;
    /**
     * Set from tvNumberStrokeWidth, the last tvNumber id looked up.
     */
    @NonNull public final TextView strokeWidthNumberText;
    /**
     * Set from ivStyleBold. The style icons are fetched in the order bold, italic, underline.
     */
    @NonNull public final AppCompatImageView styleBoldIcon;
    /**
     * Set from ivStyleItalic. It is the second AppCompatImageView argument from the end of the
     * icon group in the constructor.
     */
    @NonNull public final AppCompatImageView styleItalicIcon;
    /**
     * Set from cnViewStyle, the last ConstraintLayout id queried before the icon lookups begin.
     */
    @NonNull public final ConstraintLayout styleLayout;
    /**
     * Set from ivStyleUnderline, the last icon looked up. The SeekBar lookups come after it.
     */
    @NonNull public final AppCompatImageView styleUnderlineIcon;
    /**
     * Set from viewAlign without a cast, so any View class is accepted there, and only its absence
     * stops inflation.
     */
    @NonNull public final View alignView;
    /**
     * Set from tvShadowAngle, the first of the six tvShadow and tvStroke labels that inflate looks
     * up.
     */
    @NonNull public final TextView shadowAngleText;
    /**
     * Set from viewShadowAngle and kept as a plain View. It is distinct from shadowAngleLayout,
     * which comes from cnViewShadowAngle.
     */
    @NonNull public final View shadowAngleView;
    /**
     * Set from tvShadowBlur. blurNumberText comes from tvNumberBlur instead.
     */
    @NonNull public final TextView shadowBlurText;
    /**
     * Set from tvShadowColor, which is looked up between tvShadowBlur and tvShadowOpacity.
     */
    @NonNull public final TextView shadowColorText;
    /**
     * Set from tvShadowOpacity. shadowOpacityNumberText is a separate view, from
     * tvNumberShadowOpacity.
     */
    @NonNull public final TextView shadowOpacityText;
    /**
     * Set from progressBarRotation. Although it is declared near the end, it is the second SeekBar
     * argument of the constructor.
     */
    @NonNull public final SeekBar rotationProgressBar;
    /**
     * Set from viewSpacing without a cast. Like the other view ids, it is uncast except for
     * viewShadow and viewStroke, which are cast to LinearLayout.
     */
    @NonNull public final View spacingView;
    /**
     * Set from viewBGStroke. The field and the id name the same parts in opposite order.
     */
    @NonNull public final View strokeBgView;
    /**
     * Set from tvStrokeColor, which follows tvShadowOpacity in the lookup order.
     */
    @NonNull public final TextView strokeColorText;
    /**
     * Set from tvStrokeWidth, the last TextView id that inflate queries.
     */
    @NonNull public final TextView strokeWidthText;
    /**
     * Set from viewFont, a plain View distinct from fontLayout and fontRecycler.
     */
    @NonNull public final View fontView;
    /**
     * Set from viewTop, the last id inflate checks, so reaching its lookup means every earlier
     * view was found.
     */
    @NonNull public final View topView;
    /** The collage text panel's preview of the text. */
    @NonNull public final app.editor.TextPreviewView openView;

    public FragmentMenuTextBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull ConstraintLayout alignLayout,
                                    @NonNull ConstraintLayout arcLayout,
                                    @NonNull ConstraintLayout colorLayout,
                                    @NonNull ConstraintLayout fontLayout,
                                    @NonNull ConstraintLayout opacityLayout,
                                    @NonNull ConstraintLayout rotationLayout,
                                    @NonNull ConstraintLayout shadowLayout,
                                    @NonNull LinearLayout shadowAngleLayout,
                                    @NonNull ConstraintLayout shadowBlurLayout,
                                    @NonNull ConstraintLayout shadowColorLayout,
                                    @NonNull ConstraintLayout shadowOpacityLayout,
                                    @NonNull ConstraintLayout sizeLayout,
                                    @NonNull ConstraintLayout spacingLayout,
                                    @NonNull ConstraintLayout strokeLayout,
                                    @NonNull ConstraintLayout strokeColorLayout,
                                    @NonNull ConstraintLayout strokeWidthLayout,
                                    @NonNull ConstraintLayout styleLayout,
                                    @NonNull AppCompatImageView alignCenterIcon,
                                    @NonNull AppCompatImageView alignLeftIcon,
                                    @NonNull AppCompatImageView alignRightIcon,
                                    @NonNull AppCompatImageView angleBottomIcon,
                                    @NonNull AppCompatImageView angleLeftIcon,
                                    @NonNull AppCompatImageView angleRightIcon,
                                    @NonNull AppCompatImageView angleTopIcon,
                                    @NonNull AppCompatImageView closeIcon,
                                    @NonNull AppCompatImageView colorIcon,
                                    @NonNull AppCompatImageView colorNoneIcon,
                                    @NonNull AppCompatImageView editColorIcon,
                                    @NonNull AppCompatImageView editShadowColorIcon,
                                    @NonNull AppCompatImageView editStrokeColorIcon,
                                    @NonNull AppCompatImageView saveIcon,
                                    @NonNull AppCompatImageView shadowColorIcon,
                                    @NonNull AppCompatImageView shadowNoneIcon,
                                    @NonNull AppCompatImageView strokeColorIcon,
                                    @NonNull AppCompatImageView strokeNoneIcon,
                                    @NonNull AppCompatImageView styleBoldIcon,
                                    @NonNull AppCompatImageView styleItalicIcon,
                                    @NonNull AppCompatImageView styleUnderlineIcon,
                                    @NonNull SeekBar arcProgressBar,
                                    @NonNull SeekBar rotationProgressBar,
                                    @NonNull SeekBar sizeProgressBar,
                                    @NonNull SeekBar spacingProgressBar,
                                    @NonNull RecyclerView bottomRecycler,
                                    @NonNull RecyclerView fontRecycler,
                                    @NonNull SeekBar opacitySeekBar,
                                    @NonNull SeekBar shadowBlurSeekBar,
                                    @NonNull SeekBar shadowOpacitySeekBar,
                                    @NonNull SeekBar strokeWidthSeekBar,
                                    @NonNull TextView blurNumberText,
                                    @NonNull TextView opacityNumberText,
                                    @NonNull TextView shadowOpacityNumberText,
                                    @NonNull TextView sizeNumberText,
                                    @NonNull TextView strokeWidthNumberText,
                                    @NonNull TextView shadowAngleText,
                                    @NonNull TextView shadowBlurText,
                                    @NonNull TextView shadowColorText,
                                    @NonNull TextView shadowOpacityText,
                                    @NonNull TextView strokeColorText,
                                    @NonNull TextView strokeWidthText,
                                    @NonNull View alignView,
                                    @NonNull View strokeBgView,
                                    @NonNull View fontView,
                                    @NonNull View shadowAngleView,
                                    @NonNull View spacingView,
                                    @NonNull View topView) {
        // rootLayout must be assigned as the tree to search, because the openView lookup at the
        // end of the constructor runs against it.
        this.rootLayout = rootLayout;
        // The layouts are assigned in parameter order. Each receives the view inflate found under
        // the matching cnView id.
        this.alignLayout =alignLayout;
        this.arcLayout = arcLayout;
        this.colorLayout = colorLayout;
        this.fontLayout = fontLayout;
        this.opacityLayout = opacityLayout;
        this.rotationLayout = rotationLayout;
        this.shadowLayout =shadowLayout;
        this.shadowAngleLayout=shadowAngleLayout;
        this.shadowBlurLayout = shadowBlurLayout;
        this.shadowColorLayout=shadowColorLayout;
        this.shadowOpacityLayout = shadowOpacityLayout;
        this.sizeLayout = sizeLayout;
        this.spacingLayout = spacingLayout;
        this.strokeLayout = strokeLayout;
        this.strokeColorLayout = strokeColorLayout;
        this.strokeWidthLayout=strokeWidthLayout;
        this.styleLayout = styleLayout;
        // The icon parameters start here. All are AppCompatImageView, so only their position
        // distinguishes them.
        this.alignCenterIcon = alignCenterIcon;
        this.alignLeftIcon = alignLeftIcon;
        this.alignRightIcon = alignRightIcon;
        this.angleBottomIcon = angleBottomIcon;
        this.angleLeftIcon = angleLeftIcon;
        this.angleRightIcon = angleRightIcon;
        this.angleTopIcon = angleTopIcon;
        this.closeIcon = closeIcon;
        this.colorIcon = colorIcon;
        this.colorNoneIcon = colorNoneIcon;
        this.editColorIcon = editColorIcon;
        this.editShadowColorIcon = editShadowColorIcon;
        this.editStrokeColorIcon = editStrokeColorIcon;
        this.saveIcon = saveIcon;
        this.shadowColorIcon = shadowColorIcon;
        this.shadowNoneIcon = shadowNoneIcon;
        this.strokeColorIcon = strokeColorIcon;
        this.strokeNoneIcon = strokeNoneIcon;
        this.styleBoldIcon = styleBoldIcon;
        this.styleItalicIcon = styleItalicIcon;
        this.styleUnderlineIcon = styleUnderlineIcon;
        // The four progressBar SeekBars come in the order arc, rotation, size, spacing. The other
        // four SeekBars follow the recyclers.
        this.arcProgressBar = arcProgressBar;
        this.rotationProgressBar = rotationProgressBar;
        this.sizeProgressBar = sizeProgressBar;
        this.spacingProgressBar = spacingProgressBar;
        // bottomRecycler receives the view with id rcyBottom, and fontRecycler receives rcyFont.
        this.bottomRecycler = bottomRecycler;
        this.fontRecycler = fontRecycler;
        this.opacitySeekBar = opacitySeekBar;
        this.shadowBlurSeekBar = shadowBlurSeekBar;
        this.shadowOpacitySeekBar = shadowOpacitySeekBar;
        this.strokeWidthSeekBar = strokeWidthSeekBar;
        // The tvNumber labels are assigned here. Those for arc, rotation and spacing start and end
        // were only checked by inflate and never reach this constructor.
        this.blurNumberText = blurNumberText;
        this.opacityNumberText = opacityNumberText;
        this.shadowOpacityNumberText = shadowOpacityNumberText;
        this.sizeNumberText = sizeNumberText;
        this.strokeWidthNumberText = strokeWidthNumberText;
        this.shadowAngleText = shadowAngleText;
        this.shadowBlurText = shadowBlurText;
        this.shadowColorText= shadowColorText;
        this.shadowOpacityText= shadowOpacityText;
        this.strokeColorText= strokeColorText;
        this.strokeWidthText= strokeWidthText;
        // The plain views come last. shadowAngleView arrives after fontView in the parameter list,
        // even though its field is declared earlier.
        this.alignView =alignView;
        this.strokeBgView = strokeBgView;
        this.fontView = fontView;
        this.shadowAngleView= shadowAngleView;
        this.spacingView = spacingView;
        this.topView = topView;
        // Looked up here rather than passed in, so inflate's presence checks do not cover it.
        // findViewById returns null when no view in the tree has that id, and the implicit cast to
        // the field's type throws ClassCastException if the view found has another class.
        this.openView = rootLayout.findViewById(R.id.openView);
    }

    /**
     * Returns the same ConstraintLayout on every call. inflate gives it no parent, so the caller
     * must attach it, for example by returning it as a fragment's view, before it appears on
     * screen.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Each call builds a new tree and a new binding. The method returns normally only when every
     * required view is present. Otherwise it throws NullPointerException naming the first missing
     * id, and a view of the wrong class throws ClassCastException at its cast instead.
     */
    @NonNull
    public static FragmentMenuTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the third argument has no effect and the root's own layout_
        // attributes are not turned into LayoutParams. The container that later receives getRoot
        // decides the root's size.
        View root = inflater.inflate(R.layout.fragment_menu_text_hataki,null,false);

        // id is reassigned before every lookup. When a lookup returns null and the nesting is
        // left, id still holds that lookup's id for the error at the end. cnToolBottom must exist
        // for inflation to succeed, though the binding keeps no field for it.
        int id = R.id.cnToolBottom;
        // A null result passes through the cast unchanged, so the null test that follows is what
        // routes to the error. A view of another class instead throws ClassCastException here.
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
        // Each if wraps the next lookup, so lookups run strictly in this order and stop at the
        // first absent view. For example, with cnViewAlign missing, no later id would be queried,
        // and control would drop to the error with id equal to R.id.cnViewAlign.
        if (bottomLayout != null) {
            id = R.id.cnViewAlign;
            // Runs only after cnToolBottom was found. The result becomes the constructor's second
            // argument.
            ConstraintLayout viewAlignLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (viewAlignLayout != null) {
                id = R.id.cnViewArc;
                // A failure here reports cnViewArc even if later views are also missing, because
                // only the first absent id is ever reported.
                ConstraintLayout viewArcLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                if (viewArcLayout != null) {
                    id = R.id.cnViewColor;
                    // Same pattern as above: assign id, look up, cast, then test. Keeping id in
                    // step with the lookup is what makes the error message correct.
                    ConstraintLayout viewColorLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                    if (viewColorLayout != null) {
                        id = R.id.cnViewFont;
                        ConstraintLayout viewFontLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                        if (viewFontLayout != null) {
                            id = R.id.cnViewOpacity;
                            ConstraintLayout viewOpacityLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                            if (viewOpacityLayout != null) {
                                id = R.id.cnViewRotation;
                                ConstraintLayout viewRotationLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                if (viewRotationLayout != null) {
                                    id = R.id.cnViewShadow;
                                    ConstraintLayout viewShadowLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                    if (viewShadowLayout != null) {
                                        id = R.id.cnViewShadowAngle;
                                        // Cast to LinearLayout, unlike the neighbouring cnView
                                        // lookups. The layout element with this id must therefore
                                        // be a LinearLayout or one of its subclasses.
                                        LinearLayout shadowAngleLayout = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                        if (shadowAngleLayout != null) {
                                            id = R.id.cnViewShadowBlur;
                                            // Found after the shadow angle layout. The shadow
                                            // layouts are fetched in the order shadow, angle,
                                            // blur, color, opacity.
                                            ConstraintLayout viewShadowBlurLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                            if (viewShadowBlurLayout != null) {
                                                id = R.id.cnViewShadowColor;
                                                ConstraintLayout viewShadowColorLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                if (viewShadowColorLayout != null) {
                                                    id = R.id.cnViewShadowOpacity;
                                                    ConstraintLayout viewShadowOpacityLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                    if (viewShadowOpacityLayout != null) {
                                                        id = R.id.cnViewSize;
                                                        // Size and spacing layouts are looked up between the
                                                        // shadow group and the stroke group.
                                                        ConstraintLayout viewSizeLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                        if (viewSizeLayout != null) {
                                                            id = R.id.cnViewSpacing;
                                                            ConstraintLayout viewSpacingLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                            if (viewSpacingLayout != null) {
                                                                id = R.id.cnViewStroke;
                                                                // The stroke layouts are fetched in the order
                                                                // stroke, color, width.
                                                                ConstraintLayout viewStrokeLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                                if (viewStrokeLayout != null) {
                                                                    id = R.id.cnViewStrokeColor;
                                                                    ConstraintLayout viewStrokeColorLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                                    if (viewStrokeColorLayout != null) {
                                                                        id = R.id.cnViewStrokeWidth;
                                                                        ConstraintLayout viewStrokeWidthLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                                        if (viewStrokeWidthLayout != null) {
                                                                            id = R.id.cnViewStyle;
                                                                            // Last layout lookup. The icon lookups that follow
                                                                            // are only reached if all the layouts above were
                                                                            // present.
                                                                            ConstraintLayout viewStyleLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                                                                            if (viewStyleLayout != null) {
                                                                                id = R.id.ivAlignCenter;
                                                                                // First icon lookup. If ivAlignCenter is missing, id
                                                                                // is R.id.ivAlignCenter when the error is built.
                                                                                AppCompatImageView ivAlignCenter = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                if (ivAlignCenter != null) {
                                                                                    id = R.id.ivAlignLeft;
                                                                                    AppCompatImageView ivAlignLeft = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                    if (ivAlignLeft != null) {
                                                                                        id = R.id.ivAlignRight;
                                                                                        AppCompatImageView ivAlignRight = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                        if (ivAlignRight != null) {
                                                                                            id = R.id.ivAngleBottom;
                                                                                            // The angle icons start here and must each be an
                                                                                            // AppCompatImageView.
                                                                                            AppCompatImageView ivAngleBottom = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                            if (ivAngleBottom != null) {
                                                                                                id = R.id.ivAngleLeft;
                                                                                                AppCompatImageView ivAngleLeft = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                if (ivAngleLeft != null) {
                                                                                                    id = R.id.ivAngleRight;
                                                                                                    AppCompatImageView ivAngleRight = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                    if (ivAngleRight != null) {
                                                                                                        id = R.id.ivAngleTop;
                                                                                                        AppCompatImageView ivAngleTop = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                        if (ivAngleTop != null) {
                                                                                                            id = R.id.ivClose;
                                                                                                            // A missing ivClose stops inflation here, and every
                                                                                                            // icon after it is left unqueried.
                                                                                                            AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                            if (ivClose != null) {
                                                                                                                id = R.id.ivColor;
                                                                                                                AppCompatImageView ivColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                if (ivColor != null) {
                                                                                                                    id = R.id.ivColorNone;
                                                                                                                    AppCompatImageView ivColorNone = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                    if (ivColorNone != null) {
                                                                                                                        id = R.id.ivEditColor;
                                                                                                                        // The three edit icons follow in the order color,
                                                                                                                        // shadow color, stroke color, matching their
                                                                                                                        // constructor parameters.
                                                                                                                        AppCompatImageView ivEditColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                        if (ivEditColor != null) {
                                                                                                                            id = R.id.ivEditShadowColor;
                                                                                                                            AppCompatImageView ivEditShadowColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                            if (ivEditShadowColor != null) {
                                                                                                                                id = R.id.ivEditStrokeColor;
                                                                                                                                AppCompatImageView ivEditStrokeColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                if (ivEditStrokeColor != null) {
                                                                                                                                    id = R.id.ivSave;
                                                                                                                                    // ivSave is required even though it sits between
                                                                                                                                    // unrelated icons in the lookup order.
                                                                                                                                    AppCompatImageView ivSave = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                    if (ivSave != null) {
                                                                                                                                        id = R.id.ivShadowColor;
                                                                                                                                        AppCompatImageView ivShadowColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                        if (ivShadowColor != null) {
                                                                                                                                            id = R.id.ivShadowNone;
                                                                                                                                            AppCompatImageView ivShadowNone = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                            if (ivShadowNone != null) {
                                                                                                                                                id = R.id.ivStrokeColor;
                                                                                                                                                AppCompatImageView ivStrokeColor = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                if (ivStrokeColor != null) {
                                                                                                                                                    id = R.id.ivStrokeNone;
                                                                                                                                                    AppCompatImageView ivStrokeNone = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                    if (ivStrokeNone != null) {
                                                                                                                                                        id = R.id.ivStyleBold;
                                                                                                                                                        // The style icons are fetched in the order bold,
                                                                                                                                                        // italic, underline, and are the last
                                                                                                                                                        // AppCompatImageView lookups.
                                                                                                                                                        AppCompatImageView ivStyleBold = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                        if (ivStyleBold != null) {
                                                                                                                                                            id = R.id.ivStyleItalic;
                                                                                                                                                            AppCompatImageView ivStyleItalic = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                            if (ivStyleItalic != null) {
                                                                                                                                                                id = R.id.ivStyleUnderline;
                                                                                                                                                                AppCompatImageView ivStyleUnderline = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                if (ivStyleUnderline != null) {
                                                                                                                                                                    id = R.id.progressBarArc;
                                                                                                                                                                    // The SeekBar group starts here. A SeekBar subclass
                                                                                                                                                                    // in the layout also passes this cast.
                                                                                                                                                                    SeekBar progressBarArc = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                    if (progressBarArc != null) {
                                                                                                                                                                        id = R.id.progressBarRotation;
                                                                                                                                                                        SeekBar progressBarRotation = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                        if (progressBarRotation != null) {
                                                                                                                                                                            id = R.id.progressBarSize;
                                                                                                                                                                            SeekBar progressBarSize = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                            if (progressBarSize != null) {
                                                                                                                                                                                id = R.id.progressBarSpacing;
                                                                                                                                                                                SeekBar progressBarSpacing = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                if (progressBarSpacing != null) {
                                                                                                                                                                                    id = R.id.rcyBottom;
                                                                                                                                                                                    // The RecyclerViews are looked up between the two
                                                                                                                                                                                    // groups of SeekBars, which mirrors their position
                                                                                                                                                                                    // among the constructor parameters.
                                                                                                                                                                                    RecyclerView rcyBottom = (RecyclerView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                    if (rcyBottom != null) {
                                                                                                                                                                                        id = R.id.rcyFont;
                                                                                                                                                                                        RecyclerView rcyFont = (RecyclerView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                        if (rcyFont != null) {
                                                                                                                                                                                            id = R.id.seekBarOpacity;
                                                                                                                                                                                            // The seekBar lookups follow the RecyclerViews. In
                                                                                                                                                                                            // order, they fill opacitySeekBar,
                                                                                                                                                                                            // shadowBlurSeekBar, shadowOpacitySeekBar and
                                                                                                                                                                                            // strokeWidthSeekBar.
                                                                                                                                                                                            SeekBar seekBarOpacity = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                            if (seekBarOpacity != null) {
                                                                                                                                                                                                id = R.id.seekBarShadowBlur;
                                                                                                                                                                                                SeekBar seekBarShadowBlur = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                if (seekBarShadowBlur != null) {
                                                                                                                                                                                                    id = R.id.seekBarShadowOpacity;
                                                                                                                                                                                                    SeekBar seekBarShadowOpacity = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                    if (seekBarShadowOpacity != null) {
                                                                                                                                                                                                        id = R.id.seekBarStrokeWidth;
                                                                                                                                                                                                        SeekBar seekBarStrokeWidth = (SeekBar) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                        if (seekBarStrokeWidth != null) {
                                                                                                                                                                                                            id = R.id.tvNumberArcEnd;
                                                                                                                                                                                                            // tvNumberArcEnd is required, but the binding keeps
                                                                                                                                                                                                            // no field for it, so it affects only whether
                                                                                                                                                                                                            // inflation succeeds.
                                                                                                                                                                                                            TextView tvNumberArcEnd = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                            if (tvNumberArcEnd != null) {
                                                                                                                                                                                                                id = R.id.tvNumberArcStart;
                                                                                                                                                                                                                // tvNumberArcStart is looked up after the end label.
                                                                                                                                                                                                                // Like tvNumberArcEnd, it is only tested for
                                                                                                                                                                                                                // presence.
                                                                                                                                                                                                                TextView tvNumberArcStart = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                if (tvNumberArcStart != null) {
                                                                                                                                                                                                                    id = R.id.tvNumberBlur;
                                                                                                                                                                                                                    // tvNumberBlur becomes the constructor's
                                                                                                                                                                                                                    // blurNumberText argument.
                                                                                                                                                                                                                    TextView tvNumberBlur = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                    if (tvNumberBlur != null) {
                                                                                                                                                                                                                        id = R.id.tvNumberOpacity;
                                                                                                                                                                                                                        TextView tvNumberOpacity = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                        if (tvNumberOpacity != null) {
                                                                                                                                                                                                                            id = R.id.tvNumberRotationEnd;
                                                                                                                                                                                                                            // The rotation end label is only tested for presence
                                                                                                                                                                                                                            // and gets no field.
                                                                                                                                                                                                                            TextView tvNumberRotationEnd = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                            if (tvNumberRotationEnd != null) {
                                                                                                                                                                                                                                id = R.id.tvNumberRotationStart;
                                                                                                                                                                                                                                // The rotation start label is also only tested for
                                                                                                                                                                                                                                // presence. If it is missing, the error names
                                                                                                                                                                                                                                // tvNumberRotationStart.
                                                                                                                                                                                                                                TextView tvNumberRotationStart = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                if (tvNumberRotationStart != null) {
                                                                                                                                                                                                                                    id = R.id.tvNumberShadowOpacity;
                                                                                                                                                                                                                                    TextView tvNumberShadowOpacity = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                    if (tvNumberShadowOpacity != null) {
                                                                                                                                                                                                                                        id = R.id.tvNumberSize;
                                                                                                                                                                                                                                        TextView tvNumberSize = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                        if (tvNumberSize != null) {
                                                                                                                                                                                                                                            id = R.id.tvNumberSpacingEnd;
                                                                                                                                                                                                                                            // The spacing end label is required but not stored.
                                                                                                                                                                                                                                            // It is queried before tvNumberSpacingStart.
                                                                                                                                                                                                                                            TextView tvNumberSpacingEnd = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                            if (tvNumberSpacingEnd != null) {
                                                                                                                                                                                                                                                id = R.id.tvNumberSpacingStart;
                                                                                                                                                                                                                                                // The spacing start label is only tested for
                                                                                                                                                                                                                                                // presence, like the other start and end labels.
                                                                                                                                                                                                                                                TextView tvNumberSpacingStart = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                if (tvNumberSpacingStart != null) {
                                                                                                                                                                                                                                                    id = R.id.tvNumberStrokeWidth;
                                                                                                                                                                                                                                                    // The last tvNumber lookup. Its result is the fifth
                                                                                                                                                                                                                                                    // TextView argument, after blur, opacity, shadow
                                                                                                                                                                                                                                                    // opacity and size.
                                                                                                                                                                                                                                                    TextView tvNumberStrokeWidth = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                    if (tvNumberStrokeWidth != null) {
                                                                                                                                                                                                                                                        id = R.id.tvShadowAngle;
                                                                                                                                                                                                                                                        // The six labels from tvShadowAngle through
                                                                                                                                                                                                                                                        // tvStrokeWidth are passed to the constructor in the
                                                                                                                                                                                                                                                        // same order they are looked up.
                                                                                                                                                                                                                                                        TextView tvShadowAngle = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                        if (tvShadowAngle != null) {
                                                                                                                                                                                                                                                            id = R.id.tvShadowBlur;
                                                                                                                                                                                                                                                            TextView tvShadowBlur = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                            if (tvShadowBlur != null) {
                                                                                                                                                                                                                                                                id = R.id.tvShadowColor;
                                                                                                                                                                                                                                                                TextView tvShadowColor = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                if (tvShadowColor != null) {
                                                                                                                                                                                                                                                                    id = R.id.tvShadowOpacity;
                                                                                                                                                                                                                                                                    TextView tvShadowOpacity = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                    if (tvShadowOpacity != null) {
                                                                                                                                                                                                                                                                        id = R.id.tvStrokeColor;
                                                                                                                                                                                                                                                                        TextView tvStrokeColor = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                        if (tvStrokeColor != null) {
                                                                                                                                                                                                                                                                            id = R.id.tvStrokeWidth;
                                                                                                                                                                                                                                                                            TextView tvStrokeWidth = (TextView) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                            if (tvStrokeWidth != null) {
                                                                                                                                                                                                                                                                                id = R.id.viewAlign;
                                                                                                                                                                                                                                                                                // No cast here, so viewAlign may be any View. Only a
                                                                                                                                                                                                                                                                                // null result leads to the error.
                                                                                                                                                                                                                                                                                View viewAlign = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                if (viewAlign != null) {
                                                                                                                                                                                                                                                                                    id = R.id.viewBGStroke;
                                                                                                                                                                                                                                                                                    // viewBGStroke becomes the strokeBgView argument.
                                                                                                                                                                                                                                                                                    // The change in word order between id and field
                                                                                                                                                                                                                                                                                    // matters when tracing it.
                                                                                                                                                                                                                                                                                    View viewBGStroke = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                    if (viewBGStroke != null) {
                                                                                                                                                                                                                                                                                        id = R.id.viewFont;
                                                                                                                                                                                                                                                                                        View viewFont = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                        if (viewFont != null) {
                                                                                                                                                                                                                                                                                            id = R.id.viewShadow;
                                                                                                                                                                                                                                                                                            // viewShadow is cast to LinearLayout and must be
                                                                                                                                                                                                                                                                                            // present, but it is not passed to the constructor.
                                                                                                                                                                                                                                                                                            // A different element type here throws
                                                                                                                                                                                                                                                                                            // ClassCastException.
                                                                                                                                                                                                                                                                                            LinearLayout viewShadow = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                            if (viewShadow != null) {
                                                                                                                                                                                                                                                                                                id = R.id.viewShadowAngle;
                                                                                                                                                                                                                                                                                                // viewShadowAngle is looked up after viewShadow and
                                                                                                                                                                                                                                                                                                // passed as the shadowAngleView argument.
                                                                                                                                                                                                                                                                                                View viewShadowAngle = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                                if (viewShadowAngle != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.viewSpacing;
                                                                                                                                                                                                                                                                                                    View viewSpacing = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                                    if (viewSpacing != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.viewStroke;
                                                                                                                                                                                                                                                                                                        // viewStroke is also cast to LinearLayout and only
                                                                                                                                                                                                                                                                                                        // checked. Its absence stops inflation just before
                                                                                                                                                                                                                                                                                                        // viewTop.
                                                                                                                                                                                                                                                                                                        LinearLayout viewStroke = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                                        if (viewStroke != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.viewTop;
                                                                                                                                                                                                                                                                                                            // The final lookup. Reaching it means every earlier
                                                                                                                                                                                                                                                                                                            // required view was found.
                                                                                                                                                                                                                                                                                                            View viewTop = ViewFinder.findChildViewById(id, root);
                                                                                                                                                                                                                                                                                                            if (viewTop != null) {
                                                                                                                                                                                                                                                                                                                // Casting root throws ClassCastException if the
                                                                                                                                                                                                                                                                                                                // layout's top element is another kind of ViewGroup.
                                                                                                                                                                                                                                                                                                                // The arguments must match the constructor one to
                                                                                                                                                                                                                                                                                                                // one, and because neighbouring parameters often
                                                                                                                                                                                                                                                                                                                // share a type, a transposed pair would still
                                                                                                                                                                                                                                                                                                                // compile.
                                                                                                                                                                                                                                                                                                                return new FragmentMenuTextBinding((ConstraintLayout) root,
                                                                                                                                                                                                                                                                                                                        viewAlignLayout,
                                                                                                                                                                                                                                                                                                                        viewArcLayout,
                                                                                                                                                                                                                                                                                                                        viewColorLayout,
                                                                                                                                                                                                                                                                                                                        viewFontLayout,
                                                                                                                                                                                                                                                                                                                        viewOpacityLayout,
                                                                                                                                                                                                                                                                                                                        viewRotationLayout,
                                                                                                                                                                                                                                                                                                                        viewShadowLayout,
                                                                                                                                                                                                                                                                                                                        shadowAngleLayout,
                                                                                                                                                                                                                                                                                                                        viewShadowBlurLayout,
                                                                                                                                                                                                                                                                                                                        viewShadowColorLayout,
                                                                                                                                                                                                                                                                                                                        viewShadowOpacityLayout,
                                                                                                                                                                                                                                                                                                                        viewSizeLayout,
                                                                                                                                                                                                                                                                                                                        viewSpacingLayout,
                                                                                                                                                                                                                                                                                                                        viewStrokeLayout,
                                                                                                                                                                                                                                                                                                                        viewStrokeColorLayout,
                                                                                                                                                                                                                                                                                                                        viewStrokeWidthLayout,
                                                                                                                                                                                                                                                                                                                        viewStyleLayout,
                                                                                                                                                                                                                                                                                                                        ivAlignCenter,
                                                                                                                                                                                                                                                                                                                        ivAlignLeft,
                                                                                                                                                                                                                                                                                                                        ivAlignRight,
                                                                                                                                                                                                                                                                                                                        ivAngleBottom,
                                                                                                                                                                                                                                                                                                                        ivAngleLeft,
                                                                                                                                                                                                                                                                                                                        ivAngleRight,
                                                                                                                                                                                                                                                                                                                        ivAngleTop,
                                                                                                                                                                                                                                                                                                                        ivClose,
                                                                                                                                                                                                                                                                                                                        ivColor,
                                                                                                                                                                                                                                                                                                                        ivColorNone,
                                                                                                                                                                                                                                                                                                                        ivEditColor,
                                                                                                                                                                                                                                                                                                                        ivEditShadowColor,
                                                                                                                                                                                                                                                                                                                        ivEditStrokeColor,
                                                                                                                                                                                                                                                                                                                        ivSave,
                                                                                                                                                                                                                                                                                                                        ivShadowColor,
                                                                                                                                                                                                                                                                                                                        ivShadowNone,
                                                                                                                                                                                                                                                                                                                        ivStrokeColor,
                                                                                                                                                                                                                                                                                                                        ivStrokeNone,
                                                                                                                                                                                                                                                                                                                        ivStyleBold,
                                                                                                                                                                                                                                                                                                                        ivStyleItalic,
                                                                                                                                                                                                                                                                                                                        ivStyleUnderline,
                                                                                                                                                                                                                                                                                                                        progressBarArc,
                                                                                                                                                                                                                                                                                                                        progressBarRotation,
                                                                                                                                                                                                                                                                                                                        progressBarSize,
                                                                                                                                                                                                                                                                                                                        progressBarSpacing,
                                                                                                                                                                                                                                                                                                                        rcyBottom,
                                                                                                                                                                                                                                                                                                                        rcyFont,
                                                                                                                                                                                                                                                                                                                        seekBarOpacity,
                                                                                                                                                                                                                                                                                                                        seekBarShadowBlur,
                                                                                                                                                                                                                                                                                                                        seekBarShadowOpacity,
                                                                                                                                                                                                                                                                                                                        seekBarStrokeWidth,
                                                                                                                                                                                                                                                                                                                        tvNumberBlur,
                                                                                                                                                                                                                                                                                                                        tvNumberOpacity,
                                                                                                                                                                                                                                                                                                                        tvNumberShadowOpacity,
                                                                                                                                                                                                                                                                                                                        tvNumberSize,
                                                                                                                                                                                                                                                                                                                        tvNumberStrokeWidth,
                                                                                                                                                                                                                                                                                                                        tvShadowAngle,
                                                                                                                                                                                                                                                                                                                        tvShadowBlur,
                                                                                                                                                                                                                                                                                                                        tvShadowColor,
                                                                                                                                                                                                                                                                                                                        tvShadowOpacity,
                                                                                                                                                                                                                                                                                                                        tvStrokeColor,
                                                                                                                                                                                                                                                                                                                        tvStrokeWidth,
                                                                                                                                                                                                                                                                                                                        viewAlign,
                                                                                                                                                                                                                                                                                                                        viewBGStroke,
                                                                                                                                                                                                                                                                                                                        viewFont,
                                                                                                                                                                                                                                                                                                                        viewShadowAngle,
                                                                                                                                                                                                                                                                                                                        viewSpacing,
                                                                                                                                                                                                                                                                                                                        viewTop
                                                                                                                                                                                                                                                                                                                );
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
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, since success returns from inside the
        // nesting. getResourceName turns the number in id into a resource name of the form
        // package:id/entry, so a missing ivSave, for example, is reported by the entry name ivSave
        // rather than a raw integer.
        String missingId = root.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull return of inflate true.
        // Callers see the failure at inflation time rather than a null binding later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
