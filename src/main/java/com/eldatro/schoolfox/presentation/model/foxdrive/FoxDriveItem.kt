/*
 * Holds one drive entry, a file or a folder, for display, with its creator, dates, size and access
 * rights. The nested enums turn raw string codes into types through their get lookups. The
 * computed properties derive display names and kind checks from name, itemType and itemSubType
 * each time they are read. Links and notes have the FILE type but are told apart by subtype, so
 * isRealFile leaves them out.
 */
package com.eldatro.schoolfox.presentation.model.foxdrive

import com.bumptech.glide.load.model.GlideUrl
import java.util.Date

data class FoxDriveItem constructor(
    val id: String,
    val name: String,
    val fullPath: String,
    val creatorName: String,
    val creatorId: String,
    val numberOfParticipants: Int,
    val createdAt: Date,
    val lastEdited: Date,
    val hasPreview: Boolean,
    val isParent: Boolean,
    val itemType: ItemType,
    val accessType: AccessType,
    val size: Long,
    val pupilId: String?,
    val parentItemId:String? = null,
    val itemSubType:ItemSubType? = null,
    val teachersAccessType: AccessType? = null,
    val parentsAccessType: AccessType? = null,
    val previewUrl: GlideUrl? = null
) {
    /**
     * Returns the text before the last dot, or an empty string when there is no dot: "a.b.pdf"
     * gives "a.b" and "readme" gives "".
     */
    val nameWithoutExtension: String
        get() = name.substringBeforeLast('.', "")
    /**
     * With no dot the whole name is returned, so "readme" yields "readme" rather than an empty
     * string.
     */
    val extension: String
        get() = name.substringAfterLast('.')
    val extensionWithDot: String
        get() = ".$extension"
    /**
     * Link and note files are shown without their extension, so "site.url" becomes "site"; every
     * other item keeps its full name.
     */
    val fName: String
        get() = if (isFile && (isLink || isNote)) nameWithoutExtension else name
    val isFolder: Boolean get() = itemType == ItemType.FOLDER
    val isFile: Boolean
        get() = itemType == ItemType.FILE
    val isRealFile: Boolean
        get() = isFile && !isLink && !isNote
    val isLink: Boolean
        get() = itemSubType == ItemSubType.LINK
    val isNote: Boolean
        get() = itemSubType == ItemSubType.NOTE
    val isSubmission: Boolean
        get() = itemSubType == ItemSubType.SUBMISSION_FOLDER

    enum class ItemType(val value: String) {
        FOLDER("Folder"), FILE("File");
        companion object {
            /**
             * Returns null for null or unmatched text; the match is exact and case-sensitive.
             */
            fun get(value: String?) = ItemType.values().find { it.value == value }
        }
    }

    enum class ItemSubType constructor(val value: String) {
        SUBMISSION_FOLDER("SubmissionFolder"), LINK("Link"), NOTE("Note");
        companion object {
            fun get(value: String?) = ItemSubType.values().find { it.value == value }
        }
    }

    enum class AccessType constructor(val value: String) {
        READ_ONLY("ReadOnly"), FULL("Full");
        companion object {
            fun get(value: String?) = AccessType.values().find { it.value == value }
        }
    }

    companion object {
        /**
         * Format template with two %s slots that must be filled before use.
         */
        const val LOGO_URL = "https://api.classroom.example/api/FoxDriveItems/%s/DownloadPreview/%s"
    }
}
