package ru.pelraro.data.entities;

/**
 * A stored folder. A meta-thread folder groups mail of one category and shows as one row in the list
 * of the folder named by its metaParentId; a real folder has no meta parent.
 */
public class Folder {
    private final String id;
    private final String name;
    private final String type;
    private final String metaParentId;

    public Folder(String id, String name, String type, String metaParentId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.metaParentId = metaParentId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getMetaParentId() {
        return metaParentId;
    }
}
