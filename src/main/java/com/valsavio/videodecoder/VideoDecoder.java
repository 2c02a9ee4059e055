/*
 * Contract for a decoder that keeps several videos under string ids and uploads their frames into
 * textures. A caller adds a video with an output type and frame timing, then prepares it, then
 * plays, seeks or pauses it and pulls frames. close ends decoding for one id.
 */
package com.valsavio.videodecoder;

import com.valsavio.android.IDisposable;
import com.valsavio.android.vfs.IVFilePath;

public interface VideoDecoder extends IDisposable{
    final static int OUTPUTTYPE_RGBA = 1;
    final static int OUTPUTTYPE_YUVA = 2;
    final static int OUTPUTTYPE_RGB = 3;
    final static int OUTPUTTYPE_YUV = 4;

    int prepare(String id);

    void play(String id);

    void setPaused(String id, boolean paused);

    void seekTo(String id,int ms);

    int updateFrame(String id);

    void loadFrameToTextureMemory(String id,int textureIndex,int xoffset,int yoffset,boolean isPot);
    void loadFrameToTextureMemory(String id,int[] textureIndex,int xoffset,int yoffset,boolean isPot);

    boolean isReady(String id);

    void setMsPerFrame(String id,int msperframe);

    int getStorageWidth(String id);

    int getStorageHeight(String id);

    void add(String id, IVFilePath path, int type, int msPerFrame, boolean enableAV);

    void close(String id);
}
