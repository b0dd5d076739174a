/*
 * A GridView that reads its column count from an integer resource referenced by the numColumns
 * attribute, and makes every item in a visual row as tall as the tallest one. Column count is
 * re-read on each configuration change, and setNumColumns then scrolls back to
 * previousFirstVisible. Row heights are equalised after each layout pass, and on scroll whenever
 * the first visible position changes. setHeights walks the children in steps of numColumns, so
 * numColumns must match the grid's real column count.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class AutoGridView extends GridView {
   private static final String TAG = "AutoGridView";
   
   /**
    * Resource ID of the integer column count. It stays 0 when no numColumns attribute is found.
    */
   private int numColumnsID;
 
   // default for later will adjust
   private int numColumns = 1;
   
   // Caching the first visible index helps us set the heights of the items that are at the top of the list
   private int previousFirstVisible;

   public AutoGridView(Context context) {
      super(context);
   }

   public AutoGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(attrs);
   }

   public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(attrs);
   }
   
   /**
    * Finds the first attribute whose name is numColumns. getAttributeResourceValue returns 1 when
    * the value is not a resource reference, and updateColumns then keeps the current count if that
    * lookup fails.
    */
   private void init(AttributeSet attrs) {     
       
      int count = attrs.getAttributeCount();
      if (count > 0) {
         for (int i=0; i < count; i++) {
            
            String attr = attrs.getAttributeName(i);
            if (attr != null && attr.equals("numColumns")) {
               this.numColumnsID = attrs.getAttributeResourceValue(i, 1);
               
               updateColumns();
               break;
            }
         }
      }
      
      Log.d(TAG, "numColumns set to: " + numColumns);
   }
   
   @Override
   public void setNumColumns(int numColumns) {
       // The count is kept locally because setHeights steps through the children by it.
       this.numColumns = numColumns;
       super.setNumColumns(this.numColumns);
       Log.d(TAG, "setSelection --> " + previousFirstVisible);
       // Restores the first visible item, so changing the column count does not jump back to the
       // top.
       setSelection(previousFirstVisible);
   }
   
   @Override
   protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Runs after super.onLayout, so the children have their measured heights.
      setHeights();    
   }

   @Override
   protected void onConfigurationChanged(Configuration newConfig) {
      updateColumns();
      setNumColumns(numColumns);
   }
   
   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt)
   {
       // Recomputes heights only when a different item becomes first visible, not on every scroll
       // pixel.
       int firstVisible = getFirstVisiblePosition();
       if (previousFirstVisible != firstVisible) {
           previousFirstVisible = firstVisible;           
           setHeights();
       }
       super.onScrollChanged(l, t, oldl, oldt);
   }
   
   /**
    * Example with numColumns 3 and 7 visible children: rows cover indices 0–2, 3–5 and 6–8, and
    * indices 7 and 8 return null and are skipped. If row 0 has heights 100, 140 and 120, the first
    * and third get a minimum height of 140. Heights only ever grow through setMinimumHeight. The
    * outer loop advances only while numColumns is at least 1.
    */
   private void setHeights() {
       if (getAdapter() != null) {
           int size = getChildCount();
           for (int i = 0; i < size; i += numColumns) {               
               int maxHeight = 0;
               
               // inner loop for a row
               for (int n = i; n < i + numColumns; n++){
                   View view = getChildAt(n);
                   if (view != null && view.getHeight() > maxHeight) {
                       maxHeight = view.getHeight();
                   }
               }

               // inner loop set each item in the row to maxHeight
               if (maxHeight > 0) {
                   for (int n = i; n < i + numColumns; n++){
                       View view = getChildAt(n);
                       
                       if (view != null && view.getHeight() != maxHeight) {
                           view.setMinimumHeight(maxHeight);
                       }
                   }                  
               }               
           }    
       }
   }
   
   private void updateColumns() {
      try {
         // numColumnsID is used as an integer resource ID.
         this.numColumns = getResources().getInteger(numColumnsID);
      } catch (Resources.NotFoundException e) {
         // no resource reference stored, keep the current column count
      }
   }
}
