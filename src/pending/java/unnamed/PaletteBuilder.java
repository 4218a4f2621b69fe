/*
 * What each field means depends on the constructor, and each constructor pairs with its own
 * methods: the bitmap one with buildPalette, the volume one with createVolumeProvider, and the
 * TrieNode one with feedCodePoint, resetState and hasVariationSelector. For palettes, current
 * holds the target list and swatchFilters the filter list. For volume, the int fields carry the
 * control type and volume levels, and current caches the built provider. For emoji matching,
 * current is the trie position, maxColors the match state, maxDimension the match depth and
 * maxPixelArea the last code point seen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.VolumeProvider;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;

// Shared holder: palette building from a bitmap, volume provider settings,
// and emoji sequence matching over a metadata trie, depending on the constructor.
public final class PaletteBuilder {
   public Object current;
   public int maxColors;
   public int maxPixelArea;
   public int maxDimension;
   public Object swatchFilters;
   public final Object source;

   public PaletteBuilder(Bitmap bitmap) {
      ArrayList targets = new ArrayList();
      this.current = targets;
      // Defaults allow up to 16 colours and downscaling to at most 12544 pixels of area, and -1
      // turns off the side-length limit.
      this.maxColors = 16;
      this.maxPixelArea = 12544;
      this.maxDimension = -1;
      ArrayList filters = new ArrayList();
      this.swatchFilters = filters;
      // A recycled bitmap cannot be read, so it is rejected before the builder can be used.
      if (bitmap.isRecycled()) {
         throw new IllegalArgumentException("Bitmap is not valid");
      }
      filters.add(Palette.DEFAULT_FILTER);
      this.source = bitmap;
      // Target order is selection priority: earlier targets pick first, and the colours they take
      // are unavailable to later ones.
      targets.add(PaletteTarget.LIGHT_VIBRANT);
      targets.add(PaletteTarget.VIBRANT);
      targets.add(PaletteTarget.DARK_VIBRANT);
      targets.add(PaletteTarget.LIGHT_MUTED);
      targets.add(PaletteTarget.MUTED);
      targets.add(PaletteTarget.DARK_MUTED);
   }

   public PaletteBuilder(EmojiMetadata owner, int controlType, int maxVolume, int currentVolume, String volumeControlId) {
      // Field mapping here: swatchFilters is the owner, maxColors the control type, maxPixelArea
      // the max volume, maxDimension the current volume and source the control id.
      this.swatchFilters = owner;
      this.maxColors = controlType;
      this.maxPixelArea = maxVolume;
      this.maxDimension = currentVolume;
      this.source = volumeControlId;
   }

   public PaletteBuilder(TrieNode root) {
      // State 1 means at the root with nothing matched.
      this.maxColors = 1;
      this.source = root;
      this.current = root;
   }

   /**
    * Advances the trie by one code point. It returns 1 when no match is open or the attempt is
    * dropped, 2 while a sequence is still being matched, and 3 when the earlier code points formed
    * a complete entry, which is now stored in swatchFilters. Example: with a root child A holding
    * data, feeding A returns 2, then U+FE0F returns 2 without moving, then any code point with no
    * child under A returns 3.
    */
   public int feedCodePoint(int codePoint) {
      SparseArray children = ((TrieNode)this.current).children;
      TrieNode next;
      if (children == null) {
         next = null;
      } else {
         next = (TrieNode)children.get(codePoint);
      }

      int state = this.maxColors;
      int result = 1;
      // Outside a match, a matching child opens one at depth 1; anything else resets.
      if (state != 2) {
         if (next == null) {
            this.resetState();
         } else {
            this.maxColors = 2;
            this.current = next;
            this.maxDimension = 1;
            result = 2;
         }
      } else if (next != null) {
         this.current = next;
         this.maxDimension += 1;
         result = 2;
      } else if (codePoint == 65038) {
         this.resetState();
      } else if (codePoint != '\ufe0f') {
         TrieNode node = (TrieNode)this.current;
         if (node.data != null) {
            // A one-code-point match counts only when hasVariationSelector confirms it; a longer
            // match counts whenever its node has data.
            if (this.maxDimension == 1) {
               if (!this.hasVariationSelector()) {
                  this.resetState();
               } else {
                  this.swatchFilters = (TrieNode)this.current;
                  this.resetState();
                  result = 3;
               }
            } else {
               this.swatchFilters = node;
               this.resetState();
               result = 3;
            }
         } else {
            this.resetState();
         }
      } else {
         result = 2;
      }

      // Stored after the decision, so hasVariationSelector sees the previous code point, not the
      // current one.
      this.maxPixelArea = codePoint;
      return result;
   }

   /**
    * swatchFilters is not cleared, so the last completed match stays readable after a reset.
    */
   public void resetState() {
      this.maxColors = 1;
      this.current = (TrieNode)this.source;
      this.maxDimension = 0;
   }

   public Palette buildPalette() {
      Bitmap bitmap = (Bitmap)this.source;
      if (bitmap != null) {
         // maxPixelArea takes precedence when positive; otherwise maxDimension applies, and a
         // scale of -1 means no resize. E.g. a 224x224 bitmap has area 50176 > 12544, so the scale
         // is sqrt(0.25) = 0.5 and the copy is 112x112.
         int maxArea = this.maxPixelArea;
         double scale = -1.0;
         if (maxArea > 0) {
            int area = bitmap.getHeight() * bitmap.getWidth();
            if (area > maxArea) {
               scale = Math.sqrt((double)maxArea / (double)area);
            }
         } else {
            int maxDim = this.maxDimension;
            if (maxDim > 0) {
               int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
               if (largest > maxDim) {
                  // E.g. maxDimension 100 with a 400x200 bitmap gives scale 0.25, so the copy is
                  // 100x50.
                  scale = (double)maxDim / (double)largest;
               }
            }
         }

         Bitmap scaled;
         if (scale <= 0.0D) {
            scaled = bitmap;
         } else {
            scaled = Bitmap.createScaledBitmap(bitmap, (int)Math.ceil((double)bitmap.getWidth() * scale), (int)Math.ceil((double)bitmap.getHeight() * scale), false);
         }

         int width = scaled.getWidth();
         int height = scaled.getHeight();
         int[] pixels = new int[width * height];
         scaled.getPixels(pixels, 0, width, 0, 0, width, height);
         int colorCount = this.maxColors;
         ArrayList filters = (ArrayList)this.swatchFilters;
         // An empty filter list is passed as null rather than as an empty array.
         ColorPoint[] filterArray = filters.isEmpty() ? null : (ColorPoint[])filters.toArray(new ColorPoint[filters.size()]);
         ColorQuantizer quantizer = new ColorQuantizer(pixels, colorCount, filterArray);
         // Only the temporary scaled copy is recycled; the caller's bitmap stays usable.
         if (scaled != bitmap) {
            scaled.recycle();
         }

         ArrayList quantizedColors = (ArrayList)quantizer.quantizedColors;
         ArrayList targets = (ArrayList)this.current;
         Palette palette = new Palette(quantizedColors, targets);
         int targetCount = targets.size();

         for (int i = 0; i < targetCount; ++i) {
            SparseBooleanArray usedColors = palette.usedColors;
            PaletteTarget target = (PaletteTarget)targets.get(i);
            float[] weights = target.weights;
            float weightSum = 0.0F;

            // Only positive weights count, e.g. {1, 1, 2} sums to 4 and becomes {0.25, 0.25, 0.5};
            // the target's own array is overwritten.
            for (float weight : weights) {
               if (weight > 0.0F) {
                  weightSum += weight;
               }
            }

            // normalize the target's weights so they add up to 1
            if (weightSum != 0.0F) {
               int length = weights.length;

               for (int j = 0; j < length; ++j) {
                  float weight = weights[j];
                  if (weight > 0.0F) {
                     weights[j] = weight / weightSum;
                  }
               }
            }

            CompactArrayMap selected = palette.selectedSwatches;
            ArrayList swatches = palette.swatches;
            int swatchCount = swatches.size();
            PaletteSwatch best = null;
            float bestScore = 0.0F;

            for (int j = 0; j < swatchCount; ++j) {
               PaletteSwatch swatch = (PaletteSwatch)swatches.get(j);
               float[] hsl = swatch.getHsl();
               float saturation = hsl[1];
               float[] saturationTargets = target.saturationTargets;
               // A swatch qualifies when its saturation and lightness lie within the target's
               // [min, max] at indexes 0 and 2 and its rgb is not already taken by an earlier
               // target.
               if (saturation >= saturationTargets[0] && saturation <= saturationTargets[2]) {
                  float lightness = hsl[2];
                  float[] lightnessTargets = target.lightnessTargets;
                  if (lightness >= lightnessTargets[0] && lightness <= lightnessTargets[2] && !usedColors.get(swatch.rgb)) {
                     float[] swatchHsl = swatch.getHsl();
                     PaletteSwatch dominant = palette.dominantSwatch;
                     int maxPopulation = dominant != null ? dominant.population : 1;
                     float[] targetWeights = target.weights;
                     float saturationWeight = targetWeights[0];
                     // Each term rewards closeness to the target value at index 1, and the last
                     // term rewards population relative to the dominant swatch. E.g. weights
                     // {0.25, 0.25, 0.5}, saturation 0.8 against 1.0, lightness on target and half
                     // the dominant population give 0.2 + 0.25 + 0.25 = 0.7.
                     float saturationScore = saturationWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[1] - saturationTargets[1])) * saturationWeight : 0.0F;
                     float lightnessWeight = targetWeights[1];
                     float lightnessScore = lightnessWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[2] - lightnessTargets[1])) * lightnessWeight : 0.0F;
                     float populationWeight = targetWeights[2];
                     float score = saturationScore + lightnessScore + (populationWeight > 0.0F ? (float)swatch.population / maxPopulation * populationWeight : 0.0F);
                     // The strict > keeps the first swatch among equal scores.
                     if (best == null || score > bestScore) {
                        best = swatch;
                        bestScore = score;
                     }
                  }
               }
            }

            if (best != null) {
               usedColors.append(best.rgb, true);
            }

            // A target with no qualifying swatch is still recorded, mapped to null.
            selected.put(target, best);
         }

         // The used set matters only during selection, so it is emptied before returning.
         palette.usedColors.clear();
         return palette;
      } else {
         throw new AssertionError();
      }
   }

   public VolumeProvider createVolumeProvider() {
      // The provider is built once and cached in current; the API 30+ variant also receives the
      // volume control id.
      if ((VolumeProvider)this.current == null) {
         if (Build.VERSION.SDK_INT >= 30) {
            int currentVolume = this.maxDimension;
            int controlType = this.maxColors;
            int maxVolume = this.maxPixelArea;
            String volumeControlId = (String)this.source;
            this.current = new VolumeProviderApi30(this, controlType, maxVolume, currentVolume, volumeControlId);
         } else {
            int currentVolume = this.maxDimension;
            int controlType = this.maxColors;
            int maxVolume = this.maxPixelArea;
            this.current = new PhoneVolumeProvider(this, controlType, maxVolume, currentVolume);
         }
      }

      return (VolumeProvider)this.current;
   }

   public boolean hasVariationSelector() {
      // The caller must ensure the current node has data. The metadata field at vtable slot 6 is
      // read as a flag byte when present; if it is absent or zero, the result falls back on
      // whether the previous code point was U+FE0F.
      FlatBufferTable item = ((TrieNode)this.current).data.getMetadataItem();
      int offset = item.fieldOffset(6);
      if (offset != 0 && ((ByteBuffer)item.buffer).get(offset + item.position) != 0) {
         return true;
      } else {
         return this.maxPixelArea == '\ufe0f';
      }
   }
}
