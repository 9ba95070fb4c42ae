package app.layer;

import a1.m_2;

import app.model.LayerItem;

import java.util.List;

import x7.a_2;

import y7.j_2;

/**
 * Shared instance. Each b call returns a new empty holder, so view models never share one.
 */
public final class LayerItemsLiveDataInitializer extends j_2 implements a_2 {
    public static final LayerItemsLiveDataInitializer INSTANCE = new LayerItemsLiveDataInitializer();

    public LayerItemsLiveDataInitializer() {
        super(0);
    }

    @Override
    public final m_2<List<LayerItem>> b() {
        return new m_2<>();
    }
}
