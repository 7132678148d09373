/*
 * Plain reader of the two answer fields. A field the call did not fill stays null, so callers must
 * read the one that matches their CallType.
 */
package com.renrato.vlcinternal.retrifitmanager;

import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.SettingsDto;

/**
 * Body of the API's answers: GET_SETTINGS fills settings, GET_CATEGORY fills category.
 */
public class PostResponse {

    private SettingsDto settings;
    private Category category;

    public SettingsDto getSettings() {
        return settings;
    }

    public Category getCategory() {
        return category;
    }
}
