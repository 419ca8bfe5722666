/*
 * Receives the from and to positions of each row move accepted by SimpleItemTouchHelperCallback.
 */
package br.com.pritedor.touchHelpers;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

}
