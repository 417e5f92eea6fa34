/*
 * Logs one tab-separated line per work spec: its id, its c field, its system id, the name of its b
 * value, its names and its tags. For each spec, the generational id looks up the system id info,
 * and the names and tags come from blocking queries on each DAO's database, joined with commas.
 */
package app.sync;

import androidx.room.util.DBUtil;
import app.work.b0_2;


import i3.j;
import i3.k_2;
import i3.m_2;
import i3.q_2;
import i3.x_2;

import android.util.Log;

import java.util.List;

import k8.t1_2;

import y9.i_2;

import ma.Intrinsics;

public abstract class WorkerDiagnostics {
    public static final int VERSION;

    static {
        VERSION = 0;
        Intrinsics.d(b0_2.b("DiagnosticsWrkr"), "tagWithPrefix(...)");
    }

    public static final void logWorkSpecs(m_2 nameDao, x_2 tagDao, j systemIdDao, List list) {
        for (q_2 workSpec : (List<q_2>) list) {
            k_2 generationalId = t1_2.m(workSpec);
            String workSpecId = workSpec.a;
            i3.h_2 systemIdInfo = systemIdDao.a(generationalId);
            // systemId is null when no system id info exists for the spec, and the line then shows
            // the text null.
            Integer systemId = systemIdInfo != null ? Integer.valueOf(systemIdInfo.c) : null;
            nameDao.getClass();
            Intrinsics.e(workSpecId, "workSpecId");
            // The names come back as a list and are joined with commas; for example, the names a
            // and b give a,b.
            String names = i_2.c0((List) DBUtil.performBlocking(nameDao.a, true, false, new i3.b_2(5, workSpecId)), ",", null, null, null, 62);
            tagDao.getClass();
            String tags = i_2.c0((List) DBUtil.performBlocking(tagDao.a, true, false, new i3.b_2(17, workSpecId)), ",", null, null, null, 62);
            Log.i(b0_2.b("DiagnosticsWrkr"), new StringBuilder("\n").append(workSpecId).append("\t ").append(workSpec.c).append("\t ").append(systemId).append("\t ")
                    .append(workSpec.b.name()).append("\t ").append(names).append("\t ").append(tags).append('\t').toString());
        }
    }
}
