/*
 * Bundle provider that saves either a HostActivity's state or, for any kind other than 0, a
 * StateHandle's state. The handle path first copies each live flow's current value into the
 * handle. It then asks each registered child provider for its bundle and stores that too. Finally
 * it turns the handle's values map into a bundle.
 */
package app.core;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.handle.StateHandle;
import app.registry.BundleProvider;
import app.util.collections.MapUtils;

// Produces a saved-state bundle for one of several targets, chosen by kind.
public final class SavedStateProvider implements BundleProvider {
    public final int kind;
    public final Object target;

    public SavedStateProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Bundle saveState() {
        Pair[] pairArr;
        switch (this.kind) {
            case 0:
                return HostActivity.saveState((HostActivity) this.target);
            default:
                StateHandle stateHandle = (StateHandle) this.target;
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.toMap(stateHandle.flows).entrySet()) {
                    String key = (String) entry.getKey();
                    // set takes the value first and the key second.
                    stateHandle.set(((MutableStateFlow) entry.getValue()).getValue(), key);
                }
                for (Map.Entry entry2 : (Set<Map.Entry>) MapUtils.toMap(stateHandle.providers).entrySet()) {
                    String providerKey = (String) entry2.getKey();
                    // Child bundles are stored after the flow values, each under its provider's
                    // key.
                    stateHandle.set(((BundleProvider) entry2.getValue()).saveState(), providerKey);
                }
                LinkedHashMap linkedHashMap = stateHandle.values;
                if (linkedHashMap.isEmpty()) {
                    // An empty map gives zero pairs and so an empty bundle.
                    pairArr = new Pair[0];
                } else {
                    ArrayList arrayList = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String valueKey = (String) entry3.getKey();
                        Object value = entry3.getValue();
                        // Entries keep the LinkedHashMap's insertion order, so {a=1, b="x"}
                        // becomes pairs (a,1) and then (b,"x").
                        arrayList.add(new Pair(valueKey, value));
                    }
                    pairArr = (Pair[]) arrayList.toArray(new Pair[0]);
                }
                return BundleKt.bundleOf(Arrays.copyOf(pairArr, pairArr.length));
        }
    }
}
