package com.eldatro.schoolfox;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FoxDrive, on the class 4D of stubs/data/seed-foxdrive.json (teacher Eva Lang, co-teacher Max
 * Roth, pupils Ida and Jan; Ida's mother Olga Brandt). The seed's class is on the Basic plan, where the Drive
 * tab shows the blocker; the other tests set a paid plan in the server's data first.
 */
public class FoxDriveTest extends RunningApp {

    static final String TEACHER = "drive.teacher@school.example";
    static final String PARENT = "drive.parent@school.example";

    /** Sets the class's plan in the server's data (the server's billing side). */
    static void plan(String plan) {
        JsonObject c = new JsonObject();
        c.addProperty("purchasedFeature", plan);
        server.store().updateRow("SchoolClasses", "class-4d", c);
    }

    /** Logs in, chooses 4D (the class, or the parent's child Ida) and taps the Drive tab; returns the screen. */
    String openDrive(String email, String password, String entry) throws Exception {
        start();
        logIn(email, password);
        openClass(entry);
        perform("tap tab_fox_drive");
        while (app.current().getClass().getPackage().getName().endsWith(".hint")) {
            perform("back");
        }
        return perform("print");
    }

    String openTeacherDrive() throws Exception {
        plan("Plus");
        return openDrive(TEACHER, "Teacher123", "4D");
    }

    /** The screen once it shows the text (loads from the server may take a moment on a busy machine). */
    String waitFor(String screen, String text) {
        for (int i = 0; i < 10 && !screen.contains(text); i++) {
            screen = perform("wait 500");
        }
        return screen;
    }

    static void assertOrder(String screen, String... texts) {
        int last = -1;
        for (String t : texts) {
            int at = screen.indexOf('"' + t + '"', last + 1);
            assertTrue(t + " after the one before it in:\n" + screen, at > last);
            last = at;
        }
    }

    /** On the seed's Basic plan: the Drive tab leads to the blocker screen. */
    @Test
    public void onTheBasicPlanTheDriveTabShowsTheBlocker() throws Exception {
        plan("Basic");
        openDrive(TEACHER, "Teacher123", "4D");
        assertScreen("DisabledFeatureListToContactSalesActivity");
    }

    /** The folders, the storage size, a sort order that the subfolders keep. */
    @Test
    public void driveListsFoldersWithStorageAndKeepsTheSortOrder() throws Exception {
        String screen = openTeacherDrive();
        assertScreen("MainActivity");
        assertOrder(screen, "Art projects", "Homework");
        assertTrue(screen, screen.contains("0 of 50 used"));
        perform("tap ll_sorting_order");
        screen = perform("tap vg_name_descending");
        assertOrder(screen, "Worksheets", "Homework");
        screen = perform("tap \"Worksheets\"");
        assertScreen("FoxDriveSubFolderActivity");
        assertOrder(screen, "Worksheets", "Supplies.txt", "Fractions.pdf");
        assertOrder(screen, "Worksheets", "4 participants");  // the bar: the folder's name, then its participants
    }

    static JsonObject item(String name) {
        for (JsonObject row : server.store().find("FoxDriveItems", "schoolClassId", "class-4d")) {
            if (name.equals(row.get("name").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** A new folder shared with Ida's parents (full access) and Max, then renamed and given Jan as well. */
    @Test
    public void teacherCreatesAFolderWithParticipantsAndEditsIt() throws Exception {
        openTeacherDrive();
        perform("tap fab_add", "type et_name Reading", "tap action_continue");
        perform("tap \"Parents of Ida Brandt\"", "tap rb_full_access", "tap \"Colleagues\"", "tap tv_name 2");
        String screen = perform("tap action_save");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("\"Reading\""));
        JsonObject folder = item("Reading");
        assertEquals("[\"pupil-fd-ida\"]", folder.get("pupilIds").toString());
        assertEquals("[\"teacher-fd-max\"]", folder.get("teacherIds").toString());
        assertEquals("Full", folder.get("parentsAccessType").getAsString());

        perform("tap iv_more " + row(screen, "Reading"), "tap tv_edit");
        screen = perform("type et_name Reading club");
        assertTrue(screen, screen.contains("#tv_shared_count \"2\""));
        perform("tap btn_shared_edit", "tap \"Parents of Jan Vogel\"");
        screen = perform("tap action_done", "tap action_save");
        assertScreen("MainActivity");
        assertTrue(screen, screen.contains("\"Reading club\""));
        folder = item("Reading club");
        assertEquals("[\"pupil-fd-ida\",\"pupil-fd-jan\"]", folder.get("pupilIds").toString());
    }

    /** A pupil's parents and a teacher taken out of a folder's participants stay out, also after a new login. */
    @Test
    public void removedParticipantsAreGoneAfterSaving() throws Exception {
        String screen = openTeacherDrive();
        perform("tap iv_more " + row(screen, "Songs"), "tap tv_edit", "tap btn_shared_edit", "tap \"Parents of Ida Brandt\"",
                "tap \"Colleagues\"", "tap tv_name 2");
        perform("tap action_done", "tap action_save");
        assertEquals("[\"pupil-fd-jan\"]", item("Songs").get("pupilIds").toString());
        assertEquals("[\"teacher-fd-eva\"]", item("Songs").get("teacherIds").toString());
        perform("tap iv_action", "tap btn_profile", "wait 1000", "tap btn_logout_button");
        assertScreen("LoginActivity_");
        perform("type et_email_login " + TEACHER, "type et_password_login Teacher123", "tap btn_login");
        openClass("4D");
        perform("tap tab_fox_drive", "tap \"Songs\"");
        screen = perform("tap rl_custom_toolbar_layout");
        assertScreen("FoxDriveFolderParticipantsActivity");
        assertTrue(screen, screen.contains("Eva Lang") && !screen.contains("Max Roth") && !screen.contains("Olga Brandt"));
    }

    /** The teacher who made a folder may still change her colleagues' access when she edits it. */
    @Test
    public void theCreatorOfAFolderMayChangeTheColleaguesAccess() throws Exception {
        String screen = openTeacherDrive();
        perform("tap iv_more " + row(screen, "Songs"), "tap tv_edit", "tap btn_shared_edit");
        screen = perform("tap \"Colleagues\"");
        assertTrue(screen, screen.contains("#rb_full_access") && !screen.matches("(?s).*#rb_full_access[^\\n]*\\[disabled].*"));
    }

    /** A name is needed to go on, and one a folder there has already is refused. */
    @Test
    public void aFolderNeedsANewName() throws Exception {
        openTeacherDrive();
        String screen = perform("tap fab_add");
        assertTrue(screen, screen.contains("#action_continue \"Continue\" [tap] [disabled]"));
        assertTrue(screen, !screen.contains("#tv_share_with_label") && !screen.contains("#btn_shared_edit"));
        perform("type et_name Homework", "tap action_continue", "tap \"Parents of Jan Vogel\"");
        screen = perform("tap action_save");
        assertScreen("EditFolderFoxDriveActivity");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_folder_already_exists)));
        assertEquals(1, server.store().find("FoxDriveItems", "name", "Homework").size());
    }

    /**
     * A user grants the storage permissions and picks files in another app: each file (name, content) comes back
     * to the chooser the app started, as content URIs of the app's FileProvider. (Until the host has actions for
     * both, see /work/wt/requests/i16.txt.)
     */
    String pickFiles(String... namesAndContents) throws Exception {
        android.app.Activity activity = app.current();
        org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        perform("tap tv_document");
        java.io.File dir = new java.io.File(activity.getFilesDir(), "picked");
        dir.mkdirs();
        android.content.ClipData clip = null;
        for (int i = 0; i < namesAndContents.length; i += 2) {
            java.io.File f = new java.io.File(dir, namesAndContents[i]);
            java.nio.file.Files.write(f.toPath(), namesAndContents[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, "com.eldatro.schoolfox.fileprovider", f);
            android.content.ClipData.Item item = new android.content.ClipData.Item(uri);
            if (clip == null) {
                clip = new android.content.ClipData("files", new String[]{"*/*"}, item);
            } else {
                clip.addItem(item);
            }
        }
        android.content.Intent data = new android.content.Intent();
        data.setClipData(clip);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(
                new android.content.Intent(android.content.Intent.ACTION_CHOOSER), android.app.Activity.RESULT_OK, data);
        return perform("print");
    }

    String openFolder(String name) throws Exception {
        openTeacherDrive();
        return perform("tap \"" + name + "\"");
    }

    /** Two files go into a folder; the server keeps their bytes and counts them to the class's storage. */
    @Test
    public void teacherUploadsFiles() throws Exception {
        openFolder("Art projects");
        long used = server.store().get("SchoolClasses", "class-4d").get("foxDriveUsedSize").getAsLong();
        String screen = perform("tap fab_add_menu");
        assertTrue(screen, screen.contains("#tv_storage"));
        perform("tap rl_option_file");
        screen = pickFiles("Poem.txt", "Roses are red", "Song.txt", "La la la");
        assertTrue(screen, screen.contains("\"Poem.txt\"") && screen.contains("\"Song.txt\""));
        assertEquals(13, item("Poem.txt").get("size").getAsLong());
        assertEquals(used + 21, server.store().get("SchoolClasses", "class-4d").get("foxDriveUsedSize").getAsLong());
    }

    /** A drive that the files would overfill refuses them all, and the teacher is told. */
    @Test
    public void aFullDriveRefusesTheUpload() throws Exception {
        openFolder("Art projects");
        JsonObject schoolClass = server.store().get("SchoolClasses", "class-4d");
        JsonObject full = new JsonObject();
        full.addProperty("foxDriveUsedSize", schoolClass.get("foxDriveMaxSize").getAsLong() - 10);
        JsonObject before = new JsonObject();
        before.add("foxDriveUsedSize", schoolClass.get("foxDriveUsedSize"));
        server.store().updateRow("SchoolClasses", "class-4d", full);
        try {
            perform("tap fab_add_menu", "tap rl_option_file");
            String screen = pickFiles("Essay.txt", "More than ten bytes of text");
            assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_error_full)));
            assertEquals(null, item("Essay.txt"));
        } finally {
            server.store().updateRow("SchoolClasses", "class-4d", before);
        }
    }

    /** A file whose name the folder has already is not stored again; the teacher is told which. */
    @Test
    public void aFileOfTheSameNameIsNotUploadedAgain() throws Exception {
        openFolder("Worksheets");
        perform("tap fab_add_menu", "tap rl_option_file");
        String screen = pickFiles("Fractions.pdf", "another fractions sheet");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_file_already_exists, "\\nFractions.pdf")));
        assertEquals(1, server.store().find("FoxDriveItems", "name", "Fractions.pdf").size());
    }

    /** The stored content of an item (a link's or note's JSON, a file's text). */
    static String content(String name) {
        JsonObject f = server.store().first("_Files", "owner", "FoxDriveItems:" + item(name).get("id").getAsString());
        return new String(java.util.Base64.getDecoder().decode(f.get("data").getAsString()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A new link, edited, then opened again from the folder's list. */
    @Test
    public void teacherAddsEditsAndOpensALink() throws Exception {
        openFolder("Art projects");
        perform("tap fab_add_menu", "tap rl_option_link", "type et_name Museum", "type et_url https://museum.example/kids",
                "type et_description Virtual tour");
        String screen = waitFor(perform("tap action_save"), "#tv_link \"https://museum.example/kids\"");
        assertTrue(screen, screen.contains("#tv_link \"https://museum.example/kids\""));
        assertTrue(content("Museum.link"), content("Museum.link").contains("\"description\":\"Virtual tour\""));
        perform("tap action_edit", "type et_description Virtual tour, rooms 1-3", "tap action_save");
        screen = perform("tap \"Back\"");
        assertScreen("FoxDriveSubFolderActivity");
        screen = waitFor(perform("tap \"Museum\""), "rooms 1-3");
        assertScreen("LinkFoxDriveActivity");
        assertTrue(screen, screen.contains("#tv_description \"Virtual tour, rooms 1-3\""));
    }

    /** A link needs a name and an address; a name the folder has already is refused. */
    @Test
    public void aLinkNeedsAnAddressAndANewName() throws Exception {
        openFolder("Worksheets");
        perform("tap fab_add_menu", "tap rl_option_link");
        String screen = perform("type et_name Library");
        assertTrue(screen, screen.contains("#action_save \"Save\" [tap] [disabled]"));
        screen = perform("type et_url https://library.example/other", "tap action_save");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_item_already_exists)));
        assertTrue(content("Library.link"), content("Library.link").contains("https://library.example/kids"));
    }

    /** A new note, edited, then opened again from the folder's list. */
    @Test
    public void teacherAddsEditsAndOpensANote() throws Exception {
        openFolder("Art projects");
        perform("tap fab_add_menu", "tap rl_option_note", "type et_name Colours", "type et_content Red and blue make purple.");
        String screen = waitFor(perform("tap action_save"), "#tv_content \"Red and blue make purple.\"");
        assertTrue(screen, screen.contains("#tv_content \"Red and blue make purple.\""));
        perform("tap action_edit", "type et_content Red and yellow make orange.", "tap action_save", "tap \"Back\"");
        screen = waitFor(perform("tap \"Colours\""), "make orange");
        assertScreen("NoteFoxDriveActivity");
        assertTrue(screen, screen.contains("#tv_content \"Red and yellow make orange.\""));
        assertTrue(content("Colours.note"), content("Colours.note").contains("Red and yellow make orange."));
    }

    /** A parent reads a note of a read-only folder; it offers no editing and the folder no adding. */
    @Test
    public void parentReadsANoteOfAReadOnlyFolder() throws Exception {
        plan("Plus");
        openDrive(PARENT, "Parent123", "Ida Brandt (4D)");
        String screen = perform("tap \"Worksheets\"");
        assertTrue(screen, screen.contains("#tv_folder_info \"" + app.current().getString(R.string.read) + "\""));
        assertTrue(screen, !screen.contains("#fab_add"));
        screen = waitFor(perform("tap \"Class rules\""), "Be kind");
        assertScreen("NoteFoxDriveActivity");
        assertTrue(screen, screen.contains("#tv_content \"Be kind and listen.\""));
        assertTrue(screen, !screen.contains("#action_edit"));
    }

    /** The position (1, 2, ...) of the list row showing this name, for "tap iv_more n". */
    static int row(String screen, String name) {
        String before = screen.substring(0, screen.indexOf("#tv_name \"" + name + "\""));
        return before.split("#tv_name ", -1).length;
    }

    long usedSize() {
        return server.store().get("SchoolClasses", "class-4d").get("foxDriveUsedSize").getAsLong();
    }

    /** A file gets a new name; its extension stays. */
    @Test
    public void teacherRenamesAFile() throws Exception {
        String screen = openFolder("Archive");
        screen = perform("tap iv_more " + row(screen, "Plan.txt"), "tap tv_rename");
        assertTrue(screen, screen.contains("#et_text \"Plan\""));
        screen = perform("type et_text Week plan", "tap btn_save");
        assertTrue(screen, screen.contains("#tv_name \"Week plan.txt\""));
        assertEquals("fd-plan", item("Week plan.txt").get("id").getAsString());
    }

    /** An item's action sheet that the system recreates (as on a rotation) closes; opened again it offers the file's actions. */
    @Test
    public void aRecreatedActionSheetClosesAndOpensAgainForTheFile() throws Exception {
        String screen = openFolder("Archive");
        perform("tap iv_more " + row(screen, "Notice.txt"));
        app.current().recreate();
        screen = perform("print");
        assertTrue(screen, !screen.contains("#tv_edit") && !screen.contains("#tv_delete"));
        screen = perform("tap iv_more " + row(screen, "Notice.txt"));
        assertTrue(screen, screen.contains("#tv_rename") && !screen.contains("#tv_edit"));
    }

    /** The name of another item of the folder is refused, and an empty name cannot be saved. */
    @Test
    public void aFileCannotTakeTheNameOfAnother() throws Exception {
        String screen = openFolder("Archive");
        perform("tap iv_more " + row(screen, "Menu.txt"), "tap tv_rename");
        screen = perform("type et_text  ");
        assertTrue(screen, screen.contains("#btn_save desc=\"Save\" [tap] [disabled]"));
        screen = perform("type et_text Notice", "tap btn_save");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_already_exists)));
        assertEquals("fd-menu", item("Menu.txt").get("id").getAsString());
    }

    /** A folder goes with what lies in it, and the class's storage gets its bytes back. */
    @Test
    public void teacherDeletesAFolderWithItsContent() throws Exception {
        String screen = openTeacherDrive();
        long used = usedSize();
        perform("tap iv_more " + row(screen, "Old things"), "tap tv_delete");
        screen = perform("tap android:button1");
        assertTrue(screen, !screen.contains("\"Old things\""));
        assertTrue(server.store().get("FoxDriveItems", "fd-old").get("deleted").getAsBoolean());
        assertTrue(server.store().get("FoxDriveItems", "fd-oldfile").get("deleted").getAsBoolean());
        assertEquals(used - 17, usedSize());
    }

    /** Cancelling the question keeps the item. */
    @Test
    public void aCancelledDeleteKeepsTheItem() throws Exception {
        String screen = openFolder("Archive");
        perform("tap iv_more " + row(screen, "Notice.txt"), "tap tv_delete");
        screen = perform("tap android:button2");
        assertTrue(screen, screen.contains("#tv_name \"Notice.txt\""));
        assertTrue(!server.store().get("FoxDriveItems", "fd-notice").get("deleted").getAsBoolean());
    }

    /** A file opens from the server in the attachment screen, which shares it; the list saves it to the device. */
    @Test
    public void teacherOpensSharesAndSavesAFile() throws Exception {
        String screen = openFolder("Worksheets");
        // the save button of its row (links and notes have none)
        int supplies = screen.substring(0, screen.indexOf("\"Supplies.txt\"")).split("#iv_save", -1).length;
        perform("tap \"Supplies.txt\"");
        assertScreen("AttachmentActivity_");
        java.util.List<com.eldatro.schoolfox.data.entities.AttachmentFile> files =
                app.current().getIntent().getParcelableArrayListExtra("attachmentList");
        String path = files.get(0).getFilePath();
        assertEquals("Bring: pencil, ruler, eraser.\n",
                new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8));
        screen = perform("tap share_attachment");
        assertTrue(screen, screen.contains("android.intent.action.SEND") || screen.contains("android.intent.action.CHOOSER"));
        perform("back");
        org.robolectric.Shadows.shadowOf(app.current().getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = perform("tap iv_save " + supplies);
        assertTrue(screen, screen.contains(app.current().getString(R.string.attachment_save_success)));
    }

    /** A file deleted meanwhile is reported gone, and the list no longer shows it. */
    @Test
    public void aFileDeletedMeanwhileIsReportedGone() throws Exception {
        String screen = openFolder("Archive");
        assertTrue(screen, screen.contains("#tv_name \"Draft.txt\""));
        server.store().delete("FoxDriveItems", "fd-draft", "user-fd-teacher2");
        screen = perform("tap \"Draft.txt\"");
        assertScreen("FoxDriveSubFolderActivity");
        assertTrue(screen, screen.contains(app.current().getString(R.string.fox_drive_not_found)));
        assertTrue(screen, !screen.contains("#tv_name \"Draft.txt\""));
    }

    /** A folder's participants: parents with their child, teachers, then pupils whose parents are not connected. */
    @Test
    public void teacherSeesTheParticipantsOfAFolder() throws Exception {
        String screen = openFolder("Worksheets");
        assertTrue(screen, screen.contains("#tv_toolbar_subtitle \"4 participants\""));
        screen = perform("tap rl_custom_toolbar_layout");
        assertScreen("FoxDriveFolderParticipantsActivity");
        assertOrder(screen, "Olga Brandt - (Ida Brandt)", "Eva Lang", "Max Roth",
                app.current().getString(R.string.participants_not_connected_header), "Parents of Jan Vogel");
    }

    /** A parent sees the adults of a folder, not the other pupils. */
    @Test
    public void parentSeesNoOtherPupilsAmongTheParticipants() throws Exception {
        plan("Plus");
        openDrive(PARENT, "Parent123", "Ida Brandt (4D)");
        perform("tap \"Worksheets\"");
        String screen = perform("tap rl_custom_toolbar_layout");
        assertScreen("FoxDriveFolderParticipantsActivity");
        assertOrder(screen, "Olga Brandt - (Ida Brandt)", "Eva Lang", "Max Roth");
        assertTrue(screen, !screen.contains("Jan Vogel"));
    }
}
