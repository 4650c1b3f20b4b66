/*
 * Builds a display list of inventories grouped by school. It fetches the inventory list remotely
 * and triggers an inventory sync, then keeps only entries whose application type matches a fixed
 * string. Entries are grouped by school id and the groups are sorted. Each group emits one header
 * item followed by its inventories in a fixed priority order. After that it runs a token check
 * that may refresh the stored tokens and user. Failures while fetching come back inside the Result
 * instead of being thrown.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.BaseInventoryItem;
import com.eldatro.schoolfox.data.entities.HeaderInventoryItem;
import com.eldatro.schoolfox.data.entities.Inventory;
import com.eldatro.schoolfox.data.entities.InventoryItem;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class InventoryLoader extends OneTimeLoader<InventoryLoader.Result> {

    private final SettingsFacade settingsFacade;
    private final RemoteFacade remoteFacade;

    /**
     * Carries either a list or the failure that stopped the fetch; on failure the list is empty
     * rather than null.
     */
    public class Result {
        private final List<BaseInventoryItem> inventories;
        private final Exception exception;

        public Result(List<BaseInventoryItem> inventories, Exception exception) {
            this.inventories = inventories;
            this.exception = exception;
        }

        public List<BaseInventoryItem> getInventories() {
            return inventories;
        }

        public Exception getException() {
            return exception;
        }
    }

    public InventoryLoader(Context context) {
        super(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public Result loadInBackground() {

        List<BaseInventoryItem> result = new ArrayList<>();

        List<Inventory> inventories;
        try {
            // Copied into an ArrayList because the later filter removes through the iterator,
            // which a fixed-size Arrays.asList view would not allow.
            inventories = new ArrayList<>(Arrays.asList(remoteFacade.getInventoryList()));
            // Runs after the list is fetched, so the returned entries come from the fetch, not
            // from the sync; a failure here also lands in the catch.
            remoteFacade.syncInventories();
            // An empty fetch returns at once, so neither the grouping nor the token check below
            // runs.
            if (inventories.isEmpty()) {
                return new Result(new ArrayList<>(), null);
            }
        } catch (Exception e) {
            // Any exception from the fetch or the sync is passed back with an empty list so the
            // caller can show the error.
            return new Result(new ArrayList<>(), e);
        }

        // Only inventories of this application are shown
        Iterator<Inventory> iterator = inventories.iterator();
        while (iterator.hasNext()) {
            if (!"SchoolFox".equals(iterator.next().getApplicationType())) {
                iterator.remove();
            }
        }

        // Group inventories by school
        List<InventoryGroup> groups = new ArrayList<>();
        for (int i = 0; i < inventories.size(); i++) {

            Inventory inventory = inventories.get(i);

            // A group's school id comes from its school entry or else its first entry, so the
            // first inventory seen defines a new group's id.
            String schoolId = inventory.getSchoolId();
            InventoryGroup inventoryGroup;
            // Groups whose id is null never match, so each inventory with a null school id ends up
            // in a group of its own.
            if (!InventoryGroup.isListContainsSchoolId(groups, schoolId)) {
                inventoryGroup = new InventoryGroup();
                groups.add(inventoryGroup);
            } else {
                inventoryGroup = InventoryGroup.getGroupFromListBySchoolId(groups, schoolId);
            }

            if (inventoryGroup != null) {
                // If a school has several entries of this type, the last one seen becomes the
                // group's header source. It is also added to the list below, so it appears both as
                // the header and as an item.
                if (inventory.getItemType().equals("School")) {
                    inventoryGroup.setSchoolInventory(inventory);
                }
                inventoryGroup.addInventory(inventory);
            }
        }

        // Groups where the school entry is a fox admin come first, then groups by school name
        // ascending. For example, an admin group "Zeta" sorts before a non-admin group "Alpha".
        Collections.sort(groups, (o1, o2) -> {
            int foxComparator = Boolean.compare(o2.isFoxAdmin(), o1.isFoxAdmin());
            if (foxComparator != 0) {
                return foxComparator;
            }
            return o1.getSchoolName().compareTo(o2.getSchoolName());
        });

        for (InventoryGroup group : groups) {
            List<Inventory> groupInventories = group.getInventoryList();
            // Sorts in place the list owned by the group; the order within each group determines
            // the item order added to the result.
            Collections.sort(groupInventories, (o1, o2) -> {
                // Compares o2 against o1 so that entries of the school item type sort before all
                // others.
                final int schoolInventoryHeader = Boolean.compare(
                        o2.getItemType().equals(Inventory.ItemType.SCHOOL.getValue()),
                        o1.getItemType().equals(Inventory.ItemType.SCHOOL.getValue())
                );
                if (schoolInventoryHeader != 0) {
                    return schoolInventoryHeader;
                }

                // Team classes come before non-team entries.
                final int teachersComparator = Boolean.compare(o2.isTeamClass(), o1.isTeamClass());
                if (teachersComparator != 0) {
                    return teachersComparator;
                }
                // Compares o1 against o2, the reverse of the checks above, so non-pupil entries
                // come before pupil entries.
                final int pupilComparator = Boolean.compare(
                        o1.getItemType().equals(Inventory.ItemType.PUPIL.getValue()),
                        o2.getItemType().equals(Inventory.ItemType.PUPIL.getValue())
                );
                if (pupilComparator != 0) {
                    return pupilComparator;
                }
                // isActive returns an object compared in reverse, so active entries sort before
                // inactive ones.
                final int isActiveComparator = o2.isActive().compareTo(o1.isActive());
                if (isActiveComparator != 0) {
                    return isActiveComparator;
                }
                // Final tie-breaker is school name ascending.
                return o1.getSchoolName().compareTo(o2.getSchoolName());
            });

            // The header uses the school entry, or the group's first entry when there is none;
            // every group here holds at least one entry.
            result.add(new HeaderInventoryItem(group.getSchoolInventory()));

            for (int i = 0; i < groupInventories.size(); i++) {
                result.add(new InventoryItem(groupInventories.get(i)));
            }
        }

        // A failed check or a null response leaves the stored tokens and user unchanged; the list
        // is returned either way.
        LoginResponse newToken = null;
        try {
            // Runs only after a non-empty fetch, because the earlier returns skip it.
            newToken = remoteFacade.checkToken();
        } catch (ExecutionException | InterruptedException ignored) {
        }
        if (newToken != null) {
            settingsFacade.setTokens(newToken.tokens);
            settingsFacade.setUser(newToken.user);
        }

        // The exception is null on this path. If the filter removed everything, the list is empty
        // and has no headers.
        return new Result(result, null);
    }

    /**
     * Collects the inventories of one school; the schoolInventory field is optional, and the
     * getters fall back to the first added entry.
     */
    private static class InventoryGroup {

        private Inventory schoolInventory;
        private List<Inventory> inventoryList = new ArrayList<>();

        public boolean isFoxAdmin() {
            return schoolInventory != null
                    && schoolInventory.isFoxAdmin();
        }

        /**
         * Returns null only when the group has no school entry and no entries at all.
         */
        public Inventory getSchoolInventory() {
            return schoolInventory != null
                    ?
                    schoolInventory
                    :
                    !inventoryList.isEmpty()
                            ?
                            inventoryList.get(0)
                            :
                            null;
        }

        public void setSchoolInventory(Inventory schoolInventory) {
            this.schoolInventory = schoolInventory;
        }

        public String getSchoolId() {
            return schoolInventory != null
                    ?
                    schoolInventory.getSchoolId()
                    :
                    !inventoryList.isEmpty()
                            ?
                            inventoryList.get(0).getSchoolId()
                            :
                            null;
        }

        public String getSchoolName() {
            return schoolInventory != null
                    ?
                    schoolInventory.getSchoolName()
                    :
                    !inventoryList.isEmpty()
                            ?
                            inventoryList.get(0).getSchoolName()
                            :
                            null;
        }

        public List<Inventory> getInventoryList() {
            return inventoryList;
        }

        public void addInventory(Inventory inventory) {
            this.inventoryList.add(inventory);
        }

        /**
         * Linear scan over the groups, compared by the fallback school id of each one.
         */
        public static boolean isListContainsSchoolId(List<InventoryGroup> list, String schoolId) {
            for (InventoryGroup group : list) {
                if (group.getSchoolId() != null
                        &&
                        group.getSchoolId().equals(schoolId)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the first matching group, or null when none matches, using the same test as
         * isListContainsSchoolId.
         */
        public static InventoryGroup getGroupFromListBySchoolId(List<InventoryGroup> list, String schoolId) {
            for (InventoryGroup group : list) {
                if (group.getSchoolId() != null
                        &&
                        group.getSchoolId().equals(schoolId)) {
                    return group;
                }
            }
            return null;
        }
    }

}
