package app.layer;

import a1.m_2;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

import x7.a_2;

import y7.j_2;

/**
 * Shared instance. Each b call returns a new empty holder, so no holder is shared.
 */
public final class PostLiveDataInitializer extends j_2 implements a_2 {
    public static final PostLiveDataInitializer INSTANCE = new PostLiveDataInitializer();

    public PostLiveDataInitializer() {
        super(0);
    }

    @Override
    public final m_2<PostResponse> b() {
        return new m_2<>();
    }
}
