/*
 * Exposes the ContentProvider that an implementing object uses as its data source.
 */
package ru.pelraro.logic.content;

public interface ContentProviderHolder {
    ContentProvider getDataSource();
}
