/*
 * Binds the views of the class settings screen layout to typed fields, so callers reach each one
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate methods, which hand the new view tree to bind, or passes an already inflated tree
 * straight to bind. bind looks up every required id beneath the root and throws at the first one
 * that is absent. Otherwise it builds one immutable binding whose fields all point into that same
 * tree, and getRoot returns that tree's root LinearLayout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

/**
 * Instances come only from bind, since the constructor is private; each one holds the views of a
 * single inflated tree and never changes afterwards, so a new tree needs a new binding.
 */
public final class ActivityClassSettingsBinding implements ViewBinding {

  /**
   * The same view object that bind received, narrowed to LinearLayout by the cast at construction;
   * getRoot hands it out.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Each of the 46 public view fields is final and set once by the constructor, and bind
   * constructs a binding only after every lookup has returned non-null, so none of them is null in
   * a returned binding.
   */
  @NonNull public final CardView blockCallerCard;

  @NonNull public final RelativeLayout blockCallerLabelLayout;

  @NonNull public final SwitchMaterial blockCallerSwitch;

  @NonNull public final ImageButton btnEditLogo;

  @NonNull public final ImageView classArchiveIcon;

  @NonNull public final TextView classArchiveTextView;

  @NonNull public final ImageView classCallFromAppIcon;

  @NonNull public final ImageView classInfoIcon;

  @NonNull public final ImageView classOrderOfStudentIcon;

  @NonNull public final AppCompatSpinner classOrderOfStudentsSpinner;

  @NonNull public final ImageView classPlanIcon;

  @NonNull public final RelativeLayout classPlanLayout;

  @NonNull public final ImageView classTeachersIcon;

  @NonNull public final AppCompatTextView currentPlanUntil;

  @NonNull public final CardView cvAdminTeachers;

  @NonNull public final TextInputEditText etClassName;

  @NonNull public final TextInputEditText etTeacherSubject;

  @NonNull public final FrameLayout flProgressLayout;

  @NonNull public final FrameLayout frameLogo;

  @NonNull public final ImageView ivAdminTeachers;

  @NonNull public final ImageView ivLogo;

  @NonNull public final ExpandableHeightListView lvAdminTeachers;

  @NonNull public final RelativeLayout rlAdminTeachersLabel;

  @NonNull public final RelativeLayout rlTeachersLabel;

  @NonNull public final LinearLayout schoolYearEditLayout;

  @NonNull public final AppCompatSpinner schoolYearEditSpinner;

  @NonNull public final SwitchMaterial swShareWithTeachers;

  @NonNull public final MaterialToolbar tbClassSettingsToolbar;

  @NonNull public final CardView teachersCard;

  @NonNull public final TextView teachersLabel;

  @NonNull public final ExpandableHeightListView teachersList;

  @NonNull public final TextInputLayout tilClassName;

  @NonNull public final TextInputLayout tilTeacherSubject;

  @NonNull public final TextView tvAdminTeachersLabel;

  @NonNull public final TextView tvClassNameLabel;

  @NonNull public final TextView tvClassPlanLabelSettings;

  @NonNull public final TextView tvSchool;

  @NonNull public final TextView tvSchoolLabel;

  @NonNull public final TextView tvSchoolYear;

  @NonNull public final TextView tvSchoolYearLabel;

  @NonNull public final TextView tvTeacherSubjectLabel;

  @NonNull public final View vClassNameLine;

  @NonNull public final View vSchoolLine;

  @NonNull public final View vSchoolYearLine;

  @NonNull public final View vTeacherSubjectLine;

  @NonNull public final View vTeachersLine;

  /**
   * Parameters follow the same order as the fields and as the single call in bind; since many
   * neighbours share a type, such as the TextView and ImageView parameters, swapping two in either
   * place would still compile but wire the wrong views.
   */
  private ActivityClassSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView blockCallerCard, @NonNull RelativeLayout blockCallerLabelLayout,
      @NonNull SwitchMaterial blockCallerSwitch, @NonNull ImageButton btnEditLogo,
      @NonNull ImageView classArchiveIcon, @NonNull TextView classArchiveTextView,
      @NonNull ImageView classCallFromAppIcon, @NonNull ImageView classInfoIcon,
      @NonNull ImageView classOrderOfStudentIcon,
      @NonNull AppCompatSpinner classOrderOfStudentsSpinner, @NonNull ImageView classPlanIcon,
      @NonNull RelativeLayout classPlanLayout, @NonNull ImageView classTeachersIcon,
      @NonNull AppCompatTextView currentPlanUntil, @NonNull CardView cvAdminTeachers,
      @NonNull TextInputEditText etClassName, @NonNull TextInputEditText etTeacherSubject,
      @NonNull FrameLayout flProgressLayout, @NonNull FrameLayout frameLogo,
      @NonNull ImageView ivAdminTeachers, @NonNull ImageView ivLogo,
      @NonNull ExpandableHeightListView lvAdminTeachers,
      @NonNull RelativeLayout rlAdminTeachersLabel, @NonNull RelativeLayout rlTeachersLabel,
      @NonNull LinearLayout schoolYearEditLayout, @NonNull AppCompatSpinner schoolYearEditSpinner,
      @NonNull SwitchMaterial swShareWithTeachers, @NonNull MaterialToolbar tbClassSettingsToolbar,
      @NonNull CardView teachersCard, @NonNull TextView teachersLabel,
      @NonNull ExpandableHeightListView teachersList, @NonNull TextInputLayout tilClassName,
      @NonNull TextInputLayout tilTeacherSubject, @NonNull TextView tvAdminTeachersLabel,
      @NonNull TextView tvClassNameLabel, @NonNull TextView tvClassPlanLabelSettings,
      @NonNull TextView tvSchool, @NonNull TextView tvSchoolLabel, @NonNull TextView tvSchoolYear,
      @NonNull TextView tvSchoolYearLabel, @NonNull TextView tvTeacherSubjectLabel,
      @NonNull View vClassNameLine, @NonNull View vSchoolLine, @NonNull View vSchoolYearLine,
      @NonNull View vTeacherSubjectLine, @NonNull View vTeachersLine) {
    // Plain assignments with no checks; the values are non-null only because bind, the sole
    // caller, has already checked every lookup.
    this.rootView = rootView;
    this.blockCallerCard = blockCallerCard;
    this.blockCallerLabelLayout = blockCallerLabelLayout;
    this.blockCallerSwitch = blockCallerSwitch;
    this.btnEditLogo = btnEditLogo;
    this.classArchiveIcon = classArchiveIcon;
    this.classArchiveTextView = classArchiveTextView;
    this.classCallFromAppIcon = classCallFromAppIcon;
    this.classInfoIcon = classInfoIcon;
    this.classOrderOfStudentIcon = classOrderOfStudentIcon;
    this.classOrderOfStudentsSpinner = classOrderOfStudentsSpinner;
    this.classPlanIcon = classPlanIcon;
    this.classPlanLayout = classPlanLayout;
    this.classTeachersIcon = classTeachersIcon;
    this.currentPlanUntil = currentPlanUntil;
    this.cvAdminTeachers = cvAdminTeachers;
    this.etClassName = etClassName;
    this.etTeacherSubject = etTeacherSubject;
    this.flProgressLayout = flProgressLayout;
    this.frameLogo = frameLogo;
    this.ivAdminTeachers = ivAdminTeachers;
    this.ivLogo = ivLogo;
    this.lvAdminTeachers = lvAdminTeachers;
    this.rlAdminTeachersLabel = rlAdminTeachersLabel;
    this.rlTeachersLabel = rlTeachersLabel;
    this.schoolYearEditLayout = schoolYearEditLayout;
    this.schoolYearEditSpinner = schoolYearEditSpinner;
    this.swShareWithTeachers = swShareWithTeachers;
    this.tbClassSettingsToolbar = tbClassSettingsToolbar;
    this.teachersCard = teachersCard;
    this.teachersLabel = teachersLabel;
    this.teachersList = teachersList;
    this.tilClassName = tilClassName;
    this.tilTeacherSubject = tilTeacherSubject;
    this.tvAdminTeachersLabel = tvAdminTeachersLabel;
    this.tvClassNameLabel = tvClassNameLabel;
    this.tvClassPlanLabelSettings = tvClassPlanLabelSettings;
    this.tvSchool = tvSchool;
    this.tvSchoolLabel = tvSchoolLabel;
    this.tvSchoolYear = tvSchoolYear;
    this.tvSchoolYearLabel = tvSchoolYearLabel;
    this.tvTeacherSubjectLabel = tvTeacherSubjectLabel;
    this.vClassNameLine = vClassNameLine;
    this.vSchoolLine = vSchoolLine;
    this.vSchoolYearLine = vSchoolYearLine;
    this.vTeacherSubjectLine = vTeacherSubjectLine;
    this.vTeachersLine = vTeachersLine;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same LinearLayout
   * instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; with a null parent the
   * inflater builds no layout params for the root, so the root's own layout width and height
   * attributes are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree and binds it; when attachToParent is true, parent must be non-null
   * because it is dereferenced to add the view, while with false the parent may be null and serves
   * only to supply layout params.
   */
  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, even when attaching: with true, LayoutInflater returns
    // the parent rather than the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_class_settings, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated layout and adds it as
    // the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the new root whether or not it was attached, so the lookups below
    // see the same tree in both cases.
    return bind(root);
  }

  /**
   * Finds each required view by id, searching rootView and its descendants, and returns a binding
   * only if all 46 are present. rootView must be the layout's root LinearLayout, since the
   * constructor call casts it.
   */
  @NonNull
  public static ActivityClassSettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the missing one.
    int id;
    // A break from this labeled block skips the return and lands on the throw after it, so one
    // throw statement serves all 46 checks.
    missingId: {
      // Checks run in alphabetical order of id, and only the first missing one is reported: if
      // both block_caller_card and v_teachers_line were absent, the message would name
      // block_caller_card, and the other would show up only after that one is restored.
      id = R.id.block_caller_card;
      CardView blockCallerCard = rootView.findViewById(id);
      if (blockCallerCard == null) {
        break missingId;
      }

      id = R.id.block_caller_label_layout;
      RelativeLayout blockCallerLabelLayout = rootView.findViewById(id);
      if (blockCallerLabelLayout == null) {
        break missingId;
      }

      id = R.id.block_caller_switch;
      SwitchMaterial blockCallerSwitch = rootView.findViewById(id);
      if (blockCallerSwitch == null) {
        break missingId;
      }

      id = R.id.btn_edit_logo;
      ImageButton btnEditLogo = rootView.findViewById(id);
      if (btnEditLogo == null) {
        break missingId;
      }

      id = R.id.class_archive_icon;
      ImageView classArchiveIcon = rootView.findViewById(id);
      if (classArchiveIcon == null) {
        break missingId;
      }

      id = R.id.class_archive_text_view;
      TextView classArchiveTextView = rootView.findViewById(id);
      if (classArchiveTextView == null) {
        break missingId;
      }

      id = R.id.class_call_from_app_icon;
      ImageView classCallFromAppIcon = rootView.findViewById(id);
      if (classCallFromAppIcon == null) {
        break missingId;
      }

      id = R.id.class_info_icon;
      ImageView classInfoIcon = rootView.findViewById(id);
      if (classInfoIcon == null) {
        break missingId;
      }

      id = R.id.class_order_of_student_icon;
      ImageView classOrderOfStudentIcon = rootView.findViewById(id);
      if (classOrderOfStudentIcon == null) {
        break missingId;
      }

      id = R.id.class_order_of_students_spinner;
      AppCompatSpinner classOrderOfStudentsSpinner = rootView.findViewById(id);
      if (classOrderOfStudentsSpinner == null) {
        break missingId;
      }

      id = R.id.class_plan_icon;
      ImageView classPlanIcon = rootView.findViewById(id);
      if (classPlanIcon == null) {
        break missingId;
      }

      id = R.id.class_plan_layout;
      RelativeLayout classPlanLayout = rootView.findViewById(id);
      if (classPlanLayout == null) {
        break missingId;
      }

      id = R.id.class_teachers_icon;
      ImageView classTeachersIcon = rootView.findViewById(id);
      if (classTeachersIcon == null) {
        break missingId;
      }

      // findViewById is generic, so the declared type here sets the cast; a view with this id but
      // of an unrelated class would raise ClassCastException at this assignment rather than fail
      // the null check.
      id = R.id.current_plan_until;
      AppCompatTextView currentPlanUntil = rootView.findViewById(id);
      if (currentPlanUntil == null) {
        break missingId;
      }

      id = R.id.cv_admin_teachers;
      CardView cvAdminTeachers = rootView.findViewById(id);
      if (cvAdminTeachers == null) {
        break missingId;
      }

      // et_class_name is looked up separately from til_class_name even though both are required;
      // bind does not check that one sits inside the other, only that each id exists somewhere
      // under the root.
      id = R.id.et_class_name;
      TextInputEditText etClassName = rootView.findViewById(id);
      if (etClassName == null) {
        break missingId;
      }

      id = R.id.et_teacher_subject;
      TextInputEditText etTeacherSubject = rootView.findViewById(id);
      if (etTeacherSubject == null) {
        break missingId;
      }

      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = rootView.findViewById(id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.frame_logo;
      FrameLayout frameLogo = rootView.findViewById(id);
      if (frameLogo == null) {
        break missingId;
      }

      id = R.id.iv_admin_teachers;
      ImageView ivAdminTeachers = rootView.findViewById(id);
      if (ivAdminTeachers == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // The declared type is the app's own ExpandableHeightListView, so the view under this id
      // must be that class or a subclass of it for the assignment to succeed.
      id = R.id.lv_admin_teachers;
      ExpandableHeightListView lvAdminTeachers = rootView.findViewById(id);
      if (lvAdminTeachers == null) {
        break missingId;
      }

      id = R.id.rl_admin_teachers_label;
      RelativeLayout rlAdminTeachersLabel = rootView.findViewById(id);
      if (rlAdminTeachersLabel == null) {
        break missingId;
      }

      id = R.id.rl_teachers_label;
      RelativeLayout rlTeachersLabel = rootView.findViewById(id);
      if (rlTeachersLabel == null) {
        break missingId;
      }

      id = R.id.school_year_edit_layout;
      LinearLayout schoolYearEditLayout = rootView.findViewById(id);
      if (schoolYearEditLayout == null) {
        break missingId;
      }

      id = R.id.school_year_edit_spinner;
      AppCompatSpinner schoolYearEditSpinner = rootView.findViewById(id);
      if (schoolYearEditSpinner == null) {
        break missingId;
      }

      id = R.id.sw_share_with_teachers;
      SwitchMaterial swShareWithTeachers = rootView.findViewById(id);
      if (swShareWithTeachers == null) {
        break missingId;
      }

      // A missing toolbar aborts the whole bind just like any other view; no id in this method is
      // optional, so every lookup ends in the same null check.
      id = R.id.tb_class_settings_toolbar;
      MaterialToolbar tbClassSettingsToolbar = rootView.findViewById(id);
      if (tbClassSettingsToolbar == null) {
        break missingId;
      }

      id = R.id.teachers_card;
      CardView teachersCard = rootView.findViewById(id);
      if (teachersCard == null) {
        break missingId;
      }

      id = R.id.teachers_label;
      TextView teachersLabel = rootView.findViewById(id);
      if (teachersLabel == null) {
        break missingId;
      }

      id = R.id.teachers_list;
      ExpandableHeightListView teachersList = rootView.findViewById(id);
      if (teachersList == null) {
        break missingId;
      }

      id = R.id.til_class_name;
      TextInputLayout tilClassName = rootView.findViewById(id);
      if (tilClassName == null) {
        break missingId;
      }

      id = R.id.til_teacher_subject;
      TextInputLayout tilTeacherSubject = rootView.findViewById(id);
      if (tilTeacherSubject == null) {
        break missingId;
      }

      id = R.id.tv_admin_teachers_label;
      TextView tvAdminTeachersLabel = rootView.findViewById(id);
      if (tvAdminTeachersLabel == null) {
        break missingId;
      }

      id = R.id.tv_class_name_label;
      TextView tvClassNameLabel = rootView.findViewById(id);
      if (tvClassNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_class_plan_label_settings;
      TextView tvClassPlanLabelSettings = rootView.findViewById(id);
      if (tvClassPlanLabelSettings == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = rootView.findViewById(id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_school_label;
      TextView tvSchoolLabel = rootView.findViewById(id);
      if (tvSchoolLabel == null) {
        break missingId;
      }

      id = R.id.tv_school_year;
      TextView tvSchoolYear = rootView.findViewById(id);
      if (tvSchoolYear == null) {
        break missingId;
      }

      id = R.id.tv_school_year_label;
      TextView tvSchoolYearLabel = rootView.findViewById(id);
      if (tvSchoolYearLabel == null) {
        break missingId;
      }

      id = R.id.tv_teacher_subject_label;
      TextView tvTeacherSubjectLabel = rootView.findViewById(id);
      if (tvTeacherSubjectLabel == null) {
        break missingId;
      }

      // Declared as plain View, so any view class under this id passes; only its absence makes the
      // check fail.
      id = R.id.v_class_name_line;
      View vClassNameLine = rootView.findViewById(id);
      if (vClassNameLine == null) {
        break missingId;
      }

      id = R.id.v_school_line;
      View vSchoolLine = rootView.findViewById(id);
      if (vSchoolLine == null) {
        break missingId;
      }

      id = R.id.v_school_year_line;
      View vSchoolYearLine = rootView.findViewById(id);
      if (vSchoolYearLine == null) {
        break missingId;
      }

      id = R.id.v_teacher_subject_line;
      View vTeacherSubjectLine = rootView.findViewById(id);
      if (vTeacherSubjectLine == null) {
        break missingId;
      }

      id = R.id.v_teachers_line;
      View vTeachersLine = rootView.findViewById(id);
      if (vTeachersLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout, and that happens after the lookups, not before them.
      return new ActivityClassSettingsBinding((LinearLayout) rootView, blockCallerCard,
          blockCallerLabelLayout, blockCallerSwitch, btnEditLogo, classArchiveIcon,
          classArchiveTextView, classCallFromAppIcon, classInfoIcon, classOrderOfStudentIcon,
          classOrderOfStudentsSpinner, classPlanIcon, classPlanLayout, classTeachersIcon,
          currentPlanUntil, cvAdminTeachers, etClassName, etTeacherSubject, flProgressLayout,
          frameLogo, ivAdminTeachers, ivLogo, lvAdminTeachers, rlAdminTeachersLabel,
          rlTeachersLabel, schoolYearEditLayout, schoolYearEditSpinner, swShareWithTeachers,
          tbClassSettingsToolbar, teachersCard, teachersLabel, teachersList, tilClassName,
          tilTeacherSubject, tvAdminTeachersLabel, tvClassNameLabel, tvClassPlanLabelSettings,
          tvSchool, tvSchoolLabel, tvSchoolYear, tvSchoolYearLabel, tvTeacherSubjectLabel,
          vClassNameLine, vSchoolLine, vSchoolYearLine, vTeacherSubjectLine, vTeachersLine);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName gives
    // the full name, such as com.eldatro.schoolfox:id/block_caller_card, which reads
    // better in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning a partly filled binding is what lets every
    // public field be declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
