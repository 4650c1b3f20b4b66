/*
 * Converts a data-layer FoxDriveItems entity into the presentation FoxDriveItem; JvmName fixes the
 * Java class name for this top-level function.
 */
@file:JvmName("FoxDriveItemKt")

package com.eldatro.schoolfox.presentation.model.foxdrive

import com.bumptech.glide.load.model.GlideUrl
import com.eldatro.schoolfox.data.entities.FoxDriveItems

/**
 * Copies fields one to one, renaming createdBy to creatorId and lastEditedDate to lastEdited;
 * isParent and the preview URL come from the caller. A null or unknown itemType falls back to
 * FOLDER and accessType to READ_ONLY, while the subtype and the teacher and parent access types
 * stay null.
 */
fun FoxDriveItems.toFoxDriveItem(isParent: Boolean, glideUrl: GlideUrl? = null): FoxDriveItem =
    FoxDriveItem(
        id = this.id,
        name = this.name,
        fullPath = this.fullPath,
        creatorName = this.creatorName,
        creatorId = this.createdBy,
        numberOfParticipants = this.numberOfParticipants,
        createdAt = this.createdAt,
        lastEdited = this.lastEditedDate,
        hasPreview = this.isHasPreview,
        isParent = isParent,
        itemType = FoxDriveItem.ItemType.get(this.itemType) ?: FoxDriveItem.ItemType.FOLDER,
        accessType = FoxDriveItem.AccessType.get(this.accessType) ?: FoxDriveItem.AccessType.READ_ONLY,
        size = this.size,
        pupilId = this.pupilId,
        parentItemId = this.parentItemId,
        itemSubType = FoxDriveItem.ItemSubType.get(this.itemSubType),
        teachersAccessType =  FoxDriveItem.AccessType.get(this.teachersAccessType),
        parentsAccessType = FoxDriveItem.AccessType.get(this.parentsAccessType),
        previewUrl = glideUrl
    )
