/*
 * Dagger-style factory for the XWalkLoadable binding. Each get pulls an XWalkLoader from its
 * provider, passes it through XWalkLoaderModule.provideXWalkLoader and rejects a null result with
 * the given message. The provider is stored raw, so the cast to XWalkLoader happens on every call.
 */
package com.valsavio.mobileweb.xwalk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class XWalkLoaderProviderFactory implements Factory {
	private final XWalkLoaderModule module;
	private final Provider xwalkLoaderProvider;
	
	public XWalkLoaderProviderFactory(XWalkLoaderModule module, Provider<XWalkLoader> xwalkLoaderProvider){
		assert module != null;
		this.module = module;
		assert xwalkLoaderProvider != null;
		this.xwalkLoaderProvider = xwalkLoaderProvider;
	}
	
	public static Factory<XWalkLoadable> create(XWalkLoaderModule module, Provider<XWalkLoader> xwalkLoaderProvider) {
		return new XWalkLoaderProviderFactory(module, xwalkLoaderProvider);
	}
	
	public XWalkLoadable provide() {
		return Preconditions.checkNotNull(module.provideXWalkLoader((XWalkLoader) xwalkLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	@Override
	public Object get(){
		return provide();
	}
	
}
