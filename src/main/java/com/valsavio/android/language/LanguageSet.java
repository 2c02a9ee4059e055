/*
 * Ordered collection of LanguageInfo entries kept in a list, with a case-insensitive TreeMap from
 * language code to list index beside it. Adding appends to the list and records the index, and
 * rejects a code already present in any letter case. Sorting reorders the list and rebuilds the
 * whole index map so that stored positions stay valid. Entries cannot be removed, and the
 * removing, clearing and bulk-adding Collection methods all throw UnsupportedOperationException.
 */
package com.valsavio.android.language;

import com.valsavio.android.util.Guard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class LanguageSet implements Collection<LanguageInfo>
{
	private static final int NOT_FOUND = -1;
	private static final int DEFAULT_INITIAL_CAPACITY = 20;
	/**
	 * Kept in insertion or sort order; getLanguagePosition and getLanguageByPosition index into
	 * this list.
	 */
	private ArrayList<LanguageInfo> mLanguages;
	/**
	 * Invariant: each code maps to its entry's current index in mLanguages. Keys are
	 * case-insensitive, so "PT-BR" and "pt-br" are one key.
	 */
	private TreeMap<String, Integer> mCodeLookup;

	public LanguageSet()
	{
		this(DEFAULT_INITIAL_CAPACITY);
	}

	public LanguageSet(int initialSize)
	{
		mCodeLookup = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
		mLanguages = new ArrayList<LanguageInfo>(initialSize);
	}

	public LanguageSet(LanguageSet languageSet)
	{
		// Copies entries one at a time through add, keeping the source order; the capacity leaves
		// room for 20 more entries.
		this(languageSet.size() + DEFAULT_INITIAL_CAPACITY);

		if (languageSet.size() != 0)
		{
			for (LanguageInfo language : languageSet.mLanguages)
			{
				add(language);
			}
		}
	}

	private void rebuildCodeLookup()
	{
		mCodeLookup.clear();
		for (int i = 0; i < mLanguages.size(); i++)
		{
			mCodeLookup.put(mLanguages.get(i).getLanguageCode(), i);
		}
	}

	public void add(@Nonnull String languageCode, @Nonnull String displayText)
	{
		add(new LanguageInfo(languageCode, displayText));
	}

	@Override
	public synchronized boolean add(@Nonnull LanguageInfo language)
	{
		Guard.againstNull(language, "language");

		String code = language.getLanguageCode();
		// A duplicate code is ignored and reported as false, so the first entry added wins.
		if (mCodeLookup.containsKey(code))
		{
			return false;
		}

		int newLanguageIndex = mLanguages.size();
		mLanguages.add(newLanguageIndex, language);
		mCodeLookup.put(code, newLanguageIndex);

		return true;
	}

	@Override
	public boolean addAll(Collection<? extends LanguageInfo> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(Object o)
	{
		return mLanguages.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		return mLanguages.containsAll(collection);
	}

	public synchronized LanguageInfo getLanguage(@Nonnull String languageCode)
	{
		Guard.againstNull(languageCode, "languageCode");

		// Lookups ignore case, so "ZH-TW" finds the "zh-tw" entry; an unknown code gives null.
		return mCodeLookup.containsKey(languageCode)
			? mLanguages.get(mCodeLookup.get(languageCode))
			: null;
	}

	public synchronized LanguageInfo getLanguageByPosition(int position)
	{
		// An out-of-range position returns null instead of throwing.
		return position >= 0 && position < mLanguages.size()
			? mLanguages.get(position)
			: null;
	}

	public synchronized Set<String> getLanguageCodes()
	{
		// Returns the TreeMap's live key view, sorted case-insensitively rather than in list
		// order, so it reflects later adds.
		return mCodeLookup.keySet();
	}

	public synchronized Collection<String> getLanguageDisplayNames()
	{
		// An empty set returns the shared immutable empty list; otherwise a new list of names is
		// built in list order.
		Collection<String> names = Collections.emptyList();
		if (mLanguages.size() != 0)
		{
			names = new ArrayList<String>();
			for (LanguageInfo info : mLanguages)
			{
				names.add(info.getDisplayText());
			}
		}
		return names;
	}

	public synchronized int getLanguagePosition(@Nonnull String languageCode)
	{
		Guard.againstNull(languageCode, "languageCode");

		// Returns NOT_FOUND (-1) for an unknown code.
		return mCodeLookup.containsKey(languageCode)
			? mCodeLookup.get(languageCode)
			: NOT_FOUND;
	}

	public synchronized boolean hasLanguage(@Nonnull String languageCode)
	{
		Guard.againstNull(languageCode, "languageCode");

		return mCodeLookup.containsKey(languageCode);
	}

	@Override
	public boolean isEmpty()
	{
		return mLanguages.isEmpty();
	}

	@Override
	public Iterator<LanguageInfo> iterator()
	{
		return mLanguages.iterator();
	}

	@Override
	public boolean remove(Object o)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int size()
	{
		return mLanguages.size();
	}

	public synchronized void sortByDisplayText()
	{
		Collections.sort(mLanguages,
			LanguageInfo.DISPLAY_TEXT_COMPARATOR);
		// Sorting moves entries, so every stored index must be recomputed.
		rebuildCodeLookup();
	}

	public synchronized void sortByLanguageCode()
	{
		Collections.sort(mLanguages,
			LanguageInfo.CODE_COMPARATOR);
		rebuildCodeLookup();
	}

	@Override
	public Object[] toArray()
	{
		return mLanguages.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
		return mLanguages.toArray(array);
	}

	@Override
	public String toString()
	{
		return String.format("LanguageSet{languages=%s}", mCodeLookup.keySet());
	}
}
