/*
 * Picks a localized string whose wording fits the organization. The caller passes the teacher-,
 * parent- or student-worded resource, and getString swaps it for a trainer, educator, participant,
 * child or student variant chosen from the employees or participants type. Resources it does not
 * recognise fall back to a plain lookup of the requested resource. Some cases format with the
 * supplied arguments and others ignore them, so callers must check which case their resource hits.
 */
package com.eldatro.schoolfox.data.helpers;

import android.content.Context;

import androidx.annotation.StringRes;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;

public class StringsHelper {
    private StringsHelper() {
    }

    /**
     * stringRes is both the switch key and the default result; employeesType drives the
     * staff-related cases and participantsType the parent/student-related ones. Switching on a
     * null enum throws NullPointerException, so whichever type a given case reads must be
     * non-null, while the other one may be null for that call.
     */
    public static String getString(Context context, @StringRes int stringRes,
                                   OrganizationEmployeesType employeesType,
                                   OrganizationParticipantsType participantsType,
                                   Object... formatArgs) {

        // Stays null for any stringRes without a case below, which triggers the plain lookup at
        // the end.
        String resultString = null;
        switch (stringRes) {
            // TRAINERS gives the trainers label, EDUCATORS the educators label, and TEACHERS or
            // any other value keeps the teachers label. Most staff cases below follow this same
            // three-way pattern.
            case R.string.teachers_label: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.trainers_label;
                        break;
                    case EDUCATORS:
                        res = R.string.educators_label;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.teachers_label;
                        break;
                }

                // No formatArgs are applied here, so any arguments passed for this resource are
                // ignored.
                resultString = context.getString(res);
                break;
            }
            // Same staff mapping for the "all" wording, e.g. EDUCATORS returns all_educators.
            case R.string.all_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.all_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.all_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.all_teachers;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The checklist creation hint follows the staff mapping, e.g. TRAINERS returns
            // hint_create_checklist_text_trainers.
            case R.string.hint_create_checklist_text_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.hint_create_checklist_text_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.hint_create_checklist_text_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.hint_create_checklist_text_teachers;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Select-all text follows the staff mapping and is fetched without arguments.
            case R.string.select_all_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.select_all_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.select_all_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.select_all_teachers;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Send-to-all text follows the staff mapping; TEACHERS and any unlisted value keep the
            // original resource.
            case R.string.send_to_all_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.send_to_all_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.send_to_all_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.send_to_all_teachers;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Although this wording is about students, the choice is driven by employeesType:
            // TRAINERS yields the participants-marked text and EDUCATORS the children-marked text.
            case R.string.checklist_students_marked: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.checklist_participants_marked;
                        break;
                    case EDUCATORS:
                        res = R.string.checklist_children_marked;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.checklist_students_marked;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Chosen from participantsType: PARTICIPANTS and STUDENTS name those groups directly,
            // while both parent types and anything else keep the parents text.
            case R.string.parents: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.participants;
                        break;
                    case STUDENTS:
                        res = R.string.students;
                        break;
                    case PARENTS_OF_PARTICIPANTS:
                    case PARENTS_OF_STUDENTS:
                    default:
                        res = R.string.parents;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            case R.string.will_you_as_a_parent_attend_the_event: {
                @StringRes int res;
                // Only the participant and student types switch to the relatives wording; every
                // other participantsType keeps the parent-addressed question. participantsType
                // must be non-null because its methods are called.
                if (participantsType.isParticipants() || participantsType.isStudents()) {
                    res = R.string.will_parents_or_the_relatives;
                } else {
                    res = R.string.will_you_as_a_parent_attend_the_event;
                }

                resultString = context.getString(res);
                break;
            }
            case R.string.will_your_child_attend_the_event: {
                @StringRes int res;
                // Participant or student organizations get will_you_attend_the_event; all others
                // keep the child-oriented question.
                if (participantsType.isParticipants() || participantsType.isStudents()) {
                    res = R.string.will_you_attend_the_event;
                } else {
                    res = R.string.will_your_child_attend_the_event;
                }

                resultString = context.getString(res);
                break;
            }
            // Unlike the parents case, parent types map to the same text as their members here:
            // PARTICIPANTS and PARENTS_OF_PARTICIPANTS both give all_participants, STUDENTS and
            // PARENTS_OF_STUDENTS both give all_students.
            case R.string.all_children_label: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                    case PARENTS_OF_PARTICIPANTS:
                        res = R.string.all_participants;
                        break;
                    case STUDENTS:
                    case PARENTS_OF_STUDENTS:
                        res = R.string.all_students;
                        break;
                    default:
                        res = R.string.all_children_label;
                        break;
                }

                // This case passes formatArgs through, so the chosen resource is formatted with
                // the caller's arguments.
                resultString = context.getString(res, formatArgs);
                break;
            }
            case R.string.students_label: {
                // The count comes from formatArgs[0] and stays 0 when no argument or a null one is
                // given; the cast unboxes it, so a non-Integer argument throws ClassCastException.
                int count = 0;
                if (formatArgs.length > 0 && formatArgs[0] != null) {
                    count = (int) formatArgs[0];
                }

                @StringRes int res;
                // A count of exactly 1 picks the singular resource; 0 and every other value pick
                // the plural. Example: TRAINERS with formatArgs {1} gives one_participant, with
                // {3} gives participants_label.
                switch (employeesType) {
                    case TRAINERS:
                        if (count == 1) {
                            res = R.string.one_participant;
                        } else {
                            res = R.string.participants_label;
                        }
                        break;
                    case EDUCATORS:
                        if (count == 1) {
                            res = R.string.one_child;
                        } else {
                            res = R.string.children_label;
                        }
                        break;
                    case TEACHERS:
                    default:
                        if (count == 1) {
                            res = R.string.one_pupil;
                        } else {
                            res = R.string.students_label;
                        }
                        break;
                }

                // The count only chooses the resource; it is not formatted into the text.
                resultString = context.getString(res);
                break;
            }
            // Staff mapping for the "other" wording, e.g. TRAINERS returns
            // other_participants_label.
            case R.string.other_students_label: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.other_participants_label;
                        break;
                    case EDUCATORS:
                        res = R.string.other_children_label;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.other_students_label;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The empty-list message follows employeesType: trainers get the no-participants text
            // and educators the no-children text.
            case R.string.there_are_no_students: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.there_are_no_participants;
                        break;
                    case EDUCATORS:
                        res = R.string.there_are_no_children;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.there_are_no_students;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The attending text follows the staff mapping and ignores formatArgs.
            case R.string.students_attending: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.participants_attending;
                        break;
                    case EDUCATORS:
                        res = R.string.children_attending;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.students_attending;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Staff mapping for the empty-class message, e.g. EDUCATORS returns
            // no_educators_in_class.
            case R.string.no_teachers_in_class: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.no_trainers_in_class;
                        break;
                    case EDUCATORS:
                        res = R.string.no_educators_in_class;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.no_teachers_in_class;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Staff mapping for the all-teachers label; fetched without arguments.
            case R.string.all_teachers_label: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.all_trainers_label;
                        break;
                    case EDUCATORS:
                        res = R.string.all_educators_label;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.all_teachers_label;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Browser hint for adding members follows employeesType, choosing participants,
            // children or students wording.
            case R.string.use_your_browser_add_students: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.use_your_browser_add_participants;
                        break;
                    case EDUCATORS:
                        res = R.string.use_your_browser_add_children;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.use_your_browser_add_students;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Same participant/student test as the attendance questions: those types get the
            // other-attendees prompt, everything else the attending-parents prompt.
            case R.string.add_number_of_attending_parents: {
                @StringRes int res;
                if (participantsType.isParticipants() || participantsType.isStudents()) {
                    res = R.string.add_the_number_of_other_attendees;
                } else {
                    res = R.string.add_number_of_attending_parents;
                }

                resultString = context.getString(res);
                break;
            }
            case R.string.recipient_parents: {
                // Only parent organizations get the formatted recipient_parents text.
                if (participantsType.isParents()) {
                    resultString = context.getString(R.string.recipient_parents, formatArgs);
                } else {
                    // Otherwise the first argument is returned as it is, so callers must pass at
                    // least one argument and it must be a String, or this throws; a null first
                    // argument leaves resultString null and the plain, unformatted resource is
                    // returned instead.
                    resultString = (String) formatArgs[0];
                }
                break;
            }
            // Unlike all_children_label, only PARTICIPANTS and STUDENTS are remapped here; both
            // parent types fall to all_parents.
            case R.string.all_parents: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.all_participants;
                        break;
                    case STUDENTS:
                        res = R.string.all_students;
                        break;
                    default:
                        res = R.string.all_parents;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The checklist chooser title follows the staff mapping, e.g. TRAINERS returns
            // checklist_choose_participants_title.
            case R.string.checklist_choose_students_title: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.checklist_choose_participants_title;
                        break;
                    case EDUCATORS:
                        res = R.string.checklist_choose_children_title;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.checklist_choose_students_title;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The checklist hint follows employeesType even though it names students.
            case R.string.checklist_students_hint: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.checklist_participants_hint;
                        break;
                    case EDUCATORS:
                        res = R.string.checklist_children_hint;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.checklist_students_hint;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Staff mapping for the "several" wording, fetched without arguments.
            case R.string.several_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.several_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.several_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.several_teachers;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // participantsType mapping: PARTICIPANTS and STUDENTS are remapped, parent types keep
            // several_parents.
            case R.string.several_parents: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.several_participants;
                        break;
                    case STUDENTS:
                        res = R.string.several_students;
                        break;
                    default:
                        res = R.string.several_parents;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // The parents-attending text follows employeesType, not participantsType, and is
            // formatted with formatArgs.
            case R.string.student_parents_attending: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.participants_parents_attending;
                        break;
                    case EDUCATORS:
                        res = R.string.children_parents_attending;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.student_parents_attending;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;

            }
            // The teacher signature summaries are fetched without arguments, while the parent
            // signature summaries below are formatted with formatArgs.
            case R.string.signatures_sign_teachers_summary: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.signatures_sign_trainers_summary;
                        break;
                    case EDUCATORS:
                        res = R.string.signatures_sign_educators_summary;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.signatures_sign_teachers_summary;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // Same staff mapping as the signed summary above, for the not-signed case.
            case R.string.signatures_no_sign_teachers_summary: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.signatures_no_sign_trainers_summary;
                        break;
                    case EDUCATORS:
                        res = R.string.signatures_no_sign_educators_summary;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.signatures_no_sign_teachers_summary;
                        break;
                }

                resultString = context.getString(res);
                break;
            }
            // participantsType picks the participants or students variant; parent types and any
            // other value keep the parents text.
            case R.string.signatures_no_sign_parents_summary: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.signatures_no_sign_participants_summary;
                        break;
                    case STUDENTS:
                        res = R.string.signatures_no_sign_students_summary;
                        break;
                    default:
                        res = R.string.signatures_no_sign_parents_summary;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;

            }
            // Mirrors the not-signed parents case above and is also formatted with formatArgs.
            case R.string.signatures_sign_parents_summary: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.signatures_sign_participants_summary;
                        break;
                    case STUDENTS:
                        res = R.string.signatures_sign_students_summary;
                        break;
                    default:
                        res = R.string.signatures_sign_parents_summary;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;

            }
            // Drive empty states: the two staff-worded ones follow employeesType, the submission
            // one follows participantsType, and all three are formatted with formatArgs.
            case R.string.fox_drive_main_folder_empty_state_parent_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.fox_drive_main_folder_empty_state_parent_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.fox_drive_main_folder_empty_state_parent_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.fox_drive_main_folder_empty_state_parent_teachers;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;
            }
            // Staff mapping for the read-only folder empty state, formatted with the caller's
            // arguments.
            case R.string.fox_drive_folder_empty_state_parent_read_teachers: {
                @StringRes int res;
                switch (employeesType) {
                    case TRAINERS:
                        res = R.string.fox_drive_folder_empty_state_parent_read_trainers;
                        break;
                    case EDUCATORS:
                        res = R.string.fox_drive_folder_empty_state_parent_read_educators;
                        break;
                    case TEACHERS:
                    default:
                        res = R.string.fox_drive_folder_empty_state_parent_read_teachers;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;
            }
            // participantsType chooses participants, students or parents wording for the
            // submission empty state.
            case R.string.fox_drive_folder_empty_state_teacher_submission_parents: {
                @StringRes int res;
                switch (participantsType) {
                    case PARTICIPANTS:
                        res = R.string.fox_drive_folder_empty_state_teacher_submission_participants;
                        break;
                    case STUDENTS:
                        res = R.string.fox_drive_folder_empty_state_teacher_submission_students;
                        break;
                    default:
                        res = R.string.fox_drive_folder_empty_state_teacher_submission_parents;
                        break;
                }

                resultString = context.getString(res, formatArgs);
                break;
            }
        }

        // Fallback for unrecognised resources and for a null first argument in the recipient case:
        // the requested resource is looked up as it is, without formatArgs even when some were
        // passed.
        if (resultString == null) {
            resultString = context.getString(stringRes);
        }

        return resultString;
    }

}
