/*
 * Implements VideoDecoder on a native VPX library, keeping one VideoBlock per id with the file
 * path, output options and native handle. add resolves a virtual file and records options, and
 * prepare opens a native decoder and stores its handle. The other per-id calls forward that handle
 * to native code. A handle of 0 means no decoder is open.
 */
package com.valsavio.videodecoder;

import android.content.Context;
import android.content.res.AssetManager;

import com.badlogic.gdx.backends.android.VFileHandleResolver;
import com.valsavio.android.LibraryLoader;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileManager;
import com.valsavio.android.vfs.IVFilePath;
import com.valsavio.android.vfs.VFiles;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VpxVideoDecoderImpl implements VideoDecoder {
    
    private static final Logger LOG = LoggerFactory.getLogger(VpxVideoDecoderImpl.class);
	public static final String VPX_LIB_NAME = "videovpx";


    /**
     * Insertion-ordered, so dispose walks blocks in the order ids were first added; re-adding an
     * id keeps its original position.
     */
    private LinkedHashMap<String,VideoBlock> mVideoMemoryMap = new LinkedHashMap<String, VideoBlock>();
    private final IVFileManager mFileManager;


    /**
     * Per-id state; handle stays 0 until prepare opens a native decoder. The constructor's second
     * argument sets YUVA, and its fourth sets isMutex, which prepare passes as nativePrepare's
     * last argument.
     */
    public static class VideoBlock{
        public long handle;
        public String path;
        public boolean YUVA;
        public int msPerFrame;

		private final boolean isMutex;

        public VideoBlock(String path,boolean enableAV,int msperframe,boolean isMutex) {
            this.path = path;
            this.YUVA = enableAV;
            this.msPerFrame = msperframe;

	        this.isMutex = isMutex;
        }
    }

    /**
     * Set once by dispose. Only add checks it, so no new blocks are recorded after disposal.
     */
    private AtomicBoolean mDisposed = new AtomicBoolean(false);

    public VpxVideoDecoderImpl(Context context, IVFileManager fileManager) {
        mFileManager = fileManager;
		// If the library fails to load, the error is swallowed and nativeInit is skipped, so
		// construction still succeeds.
		if(loadNativeLibrary(context)){
			nativeInit(context.getAssets());
		}
    }

	private boolean loadNativeLibrary(Context context) {
		try {
			LibraryLoader.loadLibrary(context, VPX_LIB_NAME);
		} catch (UnsatisfiedLinkError ule) {
			return false;
		}
		return true;
	}

    @Override
    public void add(String id, IVFilePath path, int type, int msPerFrame,boolean enableAV) {
        if(!mDisposed.get()){
            IVFile vFile = mFileManager.getFile(path);
			if (VFiles.isNullOrMissing(vFile)){
				throw new RuntimeException("The video could not be found. " + path);
			}
            String physicalpath = VFileHandleResolver.resolvePath(vFile);
            boolean isYUV = (type == OUTPUTTYPE_YUV);
            // YUV and YUVA both give YUVA output. OUTPUTTYPE_YUV (4) yields true, while
            // OUTPUTTYPE_RGB (3) yields false.
            boolean isYUVA = isYUV | (type == OUTPUTTYPE_YUVA);
            // enableAV lands in isMutex. put returns any block already under this id, so its open
            // decoder can be closed here.
            VideoBlock oldBlock = mVideoMemoryMap.put(id, new VideoBlock(physicalpath, isYUVA, msPerFrame, enableAV));
            if(oldBlock != null && oldBlock.handle != 0){
                nativeClose(oldBlock.handle);
            }
        }
    }

    @Override
    public void close(String id) {
        // The id must have been added, or get returns null and this throws NullPointerException;
        // every per-id call below has the same rule. The block stays in the map, so prepare can
        // reopen it.
        nativeClose(mVideoMemoryMap.get(id).handle);
        mVideoMemoryMap.get(id).handle = 0;

    }

    @Override
    public void dispose() {
        mDisposed.set(true);
        // Closes only open handles and sets them to 0; the blocks stay in the map.
        for(VideoBlock videoBlock :mVideoMemoryMap.values()){
            if(videoBlock.handle != 0){
                nativeClose(videoBlock.handle);
                videoBlock.handle = 0;
            }
        }
    }

    @Override
    public int getStorageHeight(String id) {
        return nativeGetStorageHeight(mVideoMemoryMap.get(id).handle);
    }

    @Override
    public int getStorageWidth(String id) {
        return nativeGetStorageWidth(mVideoMemoryMap.get(id).handle);
    }

    @Override
    public boolean isReady(String id) {
        return nativeIsReady(mVideoMemoryMap.get(id).handle);
    }

    @Override
    public void loadFrameToTextureMemory(String id, int textureIndex, int xoffset, int yoffset, boolean isPot) {
        nativeUpdateTexture(mVideoMemoryMap.get(id).handle, textureIndex, isPot);
    }

    @Override
    public void loadFrameToTextureMemory(String id,int[] texturePlaneHandles, int xoffset, int yoffset, boolean isPot) {
        // The array needs at least four entries, read in order as the Y, U, V and A plane
        // textures.
        nativeUpdateTextureYUVA(mVideoMemoryMap.get(id).handle,texturePlaneHandles[0],texturePlaneHandles[1],texturePlaneHandles[2],texturePlaneHandles[3],isPot);
    }

    @Override
    public void play(String id) {
        nativePlay(mVideoMemoryMap.get(id).handle);
    }

    @Override
    public int prepare(String id) {
        VideoBlock videoBlock = mVideoMemoryMap.get(id);
        // Preparing again closes the earlier decoder first, so each id holds at most one open
        // handle.
        if(videoBlock.handle != 0){
            nativeClose(videoBlock.handle);
        }
        videoBlock.handle = nativePrepare(videoBlock.path, videoBlock.YUVA, videoBlock.msPerFrame,videoBlock.isMutex);
        return nativeGetTotalFrames(videoBlock.handle);
    }

    @Override
    public void seekTo(String id, int ms) {
        nativeSeekTo(mVideoMemoryMap.get(id).handle,ms);
    }

    @Override
    public void setMsPerFrame(String id, int msPerFrame) {
        nativeSetMsPerFrame(mVideoMemoryMap.get(id).handle, msPerFrame);
    }

    @Override
    public void setPaused(String id, boolean mPaused) {
        nativeSetPaused(mVideoMemoryMap.get(id).handle, mPaused);
    }

    @Override
    public int updateFrame(String id) {
       return nativeGetCurrentFrame(mVideoMemoryMap.get(id).handle);
    }

    /**
     * Native entry points in the "videovpx" library. Apart from nativeInit and nativePrepare, each
     * one takes the handle that nativePrepare returned.
     */
    public native long nativePrepare(String path,boolean YUVA,int mspf,boolean audio);
    public native void nativeInit(AssetManager assetManager);
    public native void nativeClose(long handle);
    private native void nativeSetPaused(long handle,boolean isPaused);
    public native int nativeGetStorageWidth(long handle);
    public native int nativeGetStorageHeight(long handle);
    public native void nativeUpdateTextureYUVA(long handle, int YPlaneTex, int UPlaneTex, int VPlaneTex, int APlaneTex, boolean renderToPot);
    public native void nativeUpdateTexture(long handle, int texture, boolean renderToPot);
    public native int nativeGetCurrentFrame(long handle);
    public native int nativeGetTotalFrames(long handle);
    public native void nativePlay(long handle);
    public native void nativeSeekTo(long handle,int ms);
    public native boolean nativeIsReady(long handle);
    public native void nativeSetMsPerFrame(long handle,int mspf);

}
