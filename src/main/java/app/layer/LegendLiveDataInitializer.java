package app.layer;

import a1.m_2;

import app.legend.LegendResponse;

import x7.a_2;

import y7.j_2;

/**
 * Shared instance. Each b call returns a new empty holder, so no holder is shared.
 */
public final class LegendLiveDataInitializer extends j_2 implements a_2 {
    public static final LegendLiveDataInitializer INSTANCE = new LegendLiveDataInitializer();

    public LegendLiveDataInitializer() {
        super(0);
    }

    @Override
    public final m_2<LegendResponse> b() {
        return new m_2<>();
    }
}
