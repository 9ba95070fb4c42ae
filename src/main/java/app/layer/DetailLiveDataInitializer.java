package app.layer;

import a1.m_2;

import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;

import x7.a_2;

import y7.j_2;

/**
 * Shared instance. Each b call returns a new empty holder, so view models never share one.
 */
public final class DetailLiveDataInitializer extends j_2 implements a_2 {
    public static final DetailLiveDataInitializer INSTANCE = new DetailLiveDataInitializer();

    public DetailLiveDataInitializer() {
        super(0);
    }

    @Override
    public final m_2<FormDetailResponse> b() {
        return new m_2<>();
    }
}
