package app.layer;

import a1.m_2;

import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;

import x7.a_2;

import y7.j_2;

/**
 * Shared instance. Each b call returns a new empty holder, so view models never share one.
 */
public final class MapPointerLiveDataInitializer extends j_2 implements a_2 {
    public static final MapPointerLiveDataInitializer INSTANCE = new MapPointerLiveDataInitializer();

    public MapPointerLiveDataInitializer() {
        super(0);
    }

    @Override
    public final m_2<MapPointerResponse> b() {
        return new m_2<>();
    }
}
