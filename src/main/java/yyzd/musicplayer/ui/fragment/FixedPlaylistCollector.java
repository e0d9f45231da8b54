/*
 * Collects lists of history entities and counts both all entries and those with priority above 3.
 * It then switches to the main dispatcher to run FixedPlaylistUpdate for the fragment and type
 * with both counts. emit follows the coroutine suspend convention.
 */
package yyzd.musicplayer.ui.fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import history.HistoryEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class FixedPlaylistCollector implements FlowCollector<List<? extends HistoryEntity>> {
   public final PlayListFragment fragment;
   public final int type;

   @Override
   public Object emit(List<? extends HistoryEntity> list, Continuation<? super Unit> continuation) {
      int allSize = list.size();
      Collection<Object> filtered = new ArrayList<>();
      Iterator<? extends HistoryEntity> iterator = list.iterator();

      while (iterator.hasNext()) {
         HistoryEntity it = iterator.next();
         // Priorities 1, 4 and 5 give an allSize of 3 and a filtered count of 2; a priority of
         // exactly 3 is left out.
         boolean matches = it.priority > 3;
         if (matches) {
            filtered.add(it);
         }
      }

      Object obj = BuildersKt.withContext(MainDispatcherLoader.dispatcher, new FixedPlaylistUpdate(this.fragment, this.type, allSize, filtered.size(), null), continuation);
      // When withContext suspends, the marker is passed up so the caller suspends too; otherwise
      // emit completes with Unit.
      return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
   }

   public FixedPlaylistCollector(PlayListFragment fragment, int type) {
      this.fragment = fragment;
      this.type = type;
   }
}
