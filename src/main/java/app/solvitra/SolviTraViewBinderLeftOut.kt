// LEFT OUT of the build: SolviTraViewBinder.loadDay, a Room "perform" call through the missing
// DayRepository / DayLoadCoroutine pair; nothing calls it (bind loads the day itself). Also the
// BottomSheetBehavior field writes R8 inlined for setSkipCollapsed(false) / setDraggable(true) at the
// end of bind, which now calls those setters. Moved verbatim.
/*
    activity.noteSheetBehavior.J = false
    activity.noteSheetBehavior.K = true

  suspend fun loadDay(repo: DayRepository, holder: (Any?) -> Any?, viewAll: Boolean): Any? {
    return repo.perform(viewAll, DayLoadCoroutine(holder = holder, repo = repo, viewAll = viewAll))
  }
*/
