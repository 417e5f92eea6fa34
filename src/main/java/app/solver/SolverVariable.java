/*
 * Holds one variable of a linear constraint system together with the rows that refer to it. Rows
 * register through addRow and leave through removeRow. When the variable gets a fixed value
 * (resolve) or is solved through a pivot row (resolveWith), every registered row is rewritten by
 * that row's substitute method and the list is emptied. reset returns the object to a blank state
 * for reuse.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public float constantValue;
    public final float[] tempValues;
    public final float[] accumulator;
    public ArrayRow[] rows;
    public int rowCount;
    public int usageCount = 0;
    public int pivotIndex = -1;
    public int index = -1;
    public int pending;
    public boolean isResolved = false;
    public boolean isFinal;
    public int kind;

    public SolverVariable(int kind) {
        this.tempValues = new float[9];
        this.accumulator = new float[9];
        this.rows = new ArrayRow[16];
        this.rowCount = 0;
        this.pending = 0;
        this.kind = kind;
    }

    public final void addRow(ArrayRow row) {
        // Rows are matched by identity, so adding the same row twice keeps a single entry. When
        // the array is full it doubles, from 16 to 32 to 64.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) return;
        }
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    public final void removeRow(ArrayRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                // The rows after the removed one shift down one slot and keep their order.
                for (int j = i; j < this.rowCount - 1; j++) {
                    this.rows[j] = this.rows[j + 1];
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.kind = 5;
        this.usageCount = 0;
        this.index = -1;
        this.pivotIndex = -1;
        this.constantValue = 0.0f;
        this.isResolved = false;
        int count = this.rowCount;
        // Clears only the used slots so the rows can be collected. The accumulator is zeroed, but
        // tempValues is left as it was.
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.pending = 0;
        this.isFinal = false;
        Arrays.fill(this.accumulator, 0.0f);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders variables by index, lowest first, so unindexed ones (-1) sort before any indexed
        // variable.
        return this.index - ((SolverVariable) obj).index;
    }

    public final void resolve(LinearSystem linearSystem, float value) {
        this.constantValue = value;
        this.isResolved = true;
        int count = this.rowCount;
        this.pivotIndex = -1;
        // count is read once before the loop and rowCount is zeroed only after it, so every row
        // registered at the start gets rewritten.
        for (int i = 0; i < count; i++) {
            this.rows[i].substitute(linearSystem, this, false);
        }
        this.rowCount = 0;
    }

    public final void resolveWith(LinearSystem linearSystem, ArrayRow pivotRow) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i].substituteRow(linearSystem, pivotRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.index;
    }
}
