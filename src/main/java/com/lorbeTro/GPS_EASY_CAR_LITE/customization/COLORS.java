/*
 * Holds nineteen tone palettes and turns a palette index and a light factor into gradient colors
 * with a chosen alpha. Each palette in _COLORS has eleven entries, and entry 0 repeats the base
 * tone that appears again at entry 6. _COLORS_2 pairs most palettes with a four-entry accent list,
 * but its last three positions reuse the same eleven-entry palettes. getColorGradient does all the
 * computing: BUTTONS calls it once per view state, with length 2 and the state index as the
 * offset.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.customization;

import com.lorbeTro.GPS_EASY_CAR_LITE.MATH;

/**
 * The palettes are shared static arrays; getColorGradient copies the chosen entries into a new
 * array on each call.
 */
public final class COLORS {

	private COLORS() { }
	
	//	RANGE 0-18
	public static final int _DEFAULT_COLOR_INDEX = 5;
	
	//	PALLETE ALL MATERIAL COLORS: RANGE 0-18
	private static final int[] 
			
			Red = new int[] {
				 0xFFF44336,
				 0xFFFFEBEE,
				 0xFFFFCDD2,
				 0xFFEF9A9A,
				 0xFFE57373,
				 0xFFEF5350,
				 0xFFF44336,
				 0xFFE53935,
				 0xFFD32F2F,
				 0xFFC62828,			 
				 0xFFB71C1C,			 
			},
			Red2 = new int[] {
				 0xFFFF8A80,
				 0xFFFF5252,
				 0xFFFF1744,
				 0xFFD50000,			 
			},
			
			Pink = new int[] {
				 0xFFE91E63,
				 0xFFFCE4EC,
				 0xFFF8BBD0,
				 0xFFF48FB1,
				 0xFFF06292,
				 0xFFEC407A,
				 0xFFE91E63,
				 0xFFD81B60,
				 0xFFC2185B,
				 0xFFAD1457,			 
				 0xFF880E4F,			 
			},
			Pink2 = new int[] {
				 0xFFFF80AB,
				 0xFFFF4081,
				 0xFFF50057,
				 0xFFC51162,			 
			},
			
			Purple = new int[] {
				 0xFF9C27B0,
				 0xFFF3E5F5,
				 0xFFE1BEE7,
				 0xFFCE93D8,
				 0xFFBA68C8,
				 0xFFAB47BC,
				 0xFF9C27B0,
				 0xFF8E24AA,
				 0xFF7B1FA2,
				 0xFF6A1B9A,
				 0xFF4A148C,			 
			},
			Purple2 = new int[] {
				 0xFFEA80FC,
				 0xFFE040FB,
				 0xFFD500F9,
				 0xFFAA00FF,			 
			},
			
			Deep_Purple = new int[] {
				 0xFF673AB7,
				 0xFFEDE7F6,
				 0xFFD1C4E9,
				 0xFFB39DDB,
				 0xFF9575CD,
				 0xFF7E57C2,
				 0xFF673AB7,
				 0xFF5E35B1,
				 0xFF512DA8,
				 0xFF4527A0,
				 0xFF311B92,			 
			},
			Deep_Purple2 = new int[] {
				 0xFFB388FF,
				 0xFF7C4DFF,
				 0xFF651FFF,
				 0xFF6200EA,			 
			},
			Indigo = new int[] {
				 0xFF3F51B5,
				 0xFFE8EAF6,
				 0xFFC5CAE9,
				 0xFF9FA8DA,
				 0xFF7986CB,
				 0xFF5C6BC0,
				 0xFF3F51B5,
				 0xFF3949AB,
				 0xFF303F9F,
				 0xFF283593,			 
				 0xFF1A237E,			 
			},
			Indigo2 = new int[] {
				 0xFF8C9EFF,
				 0xFF536DFE,
				 0xFF3D5AFE,
				 0xFF304FFE,			 
			},
			
			Blue = new int[] {
				 0xFF2196F3,
				 0xFFE3F2FD,
				 0xFFBBDEFB,
				 0xFF90CAF9,
				 0xFF64B5F6,
				 0xFF42A5F5,
				 0xFF2196F3,
				 0xFF1E88E5,
				 0xFF1976D2,
				 0xFF1565C0,
				 0xFF0D47A1,			 
			},
			Blue2 = new int[] {
				 0xFF82B1FF,
				 0xFF448AFF,
				 0xFF2979FF,
				 0xFF2962FF,			 
			},
			Light_Blue = new int[] {
				 0xFF03A9F4,
				 0xFFE1F5FE,
				 0xFFB3E5FC,
				 0xFF81D4FA,
				 0xFF4FC3F7,
				 0xFF29B6F6,
				 0xFF03A9F4,
				 0xFF039BE5,
				 0xFF0288D1,
				 0xFF0277BD,
				 0xFF01579B,			 
			},
			Light_Blue2 = new int[] {
				 0xFF80D8FF,
				 0xFF40C4FF,
				 0xFF00B0FF,
				 0xFF0091EA,			 
			},
			
			Cyan = new int[] {					
				 0xFF00BCD4,
				 0xFFE0F7FA,
				 0xFFB2EBF2,
				 0xFF80DEEA,
				 0xFF4DD0E1,
				 0xFF26C6DA,
				 0xFF00BCD4,
				 0xFF00ACC1,
				 0xFF0097A7,
				 0xFF00838F,
				 0xFF006064,					 
			},
			Cyan2 = new int[] {					
				 0xFF84FFFF,
				 0xFF18FFFF,
				 0xFF00E5FF,
				 0xFF00B8D4,			
				},
			Teal = new int[] {
				 0xFF009688,
				 0xFFE0F2F1,
				 0xFFB2DFDB,
				 0xFF80CBC4,
				 0xFF4DB6AC,
				 0xFF26A69A,
				 0xFF009688,
				 0xFF00897B,
				 0xFF00796B,
				 0xFF00695C,
				 0xFF004D40,			 
			},
			Teal2 = new int[] {
				 0xFFA7FFEB,
				 0xFF64FFDA,
				 0xFF1DE9B6,
				 0xFF00BFA5,			 
			},
			
			Green = new int[] {
				 0xFF4CAF50,
				 0xFFE8F5E9,
				 0xFFC8E6C9,
				 0xFFA5D6A7,
				 0xFF81C784,
				 0xFF66BB6A,
				 0xFF4CAF50,
				 0xFF43A047,
				 0xFF388E3C,
				 0xFF2E7D32,
				 0xFF1B5E20,				 
			},
			Green2 = new int[] {				
				 0xFFB9F6CA,
				 0xFF69F0AE,
				 0xFF00E676,
				 0xFF00C853,					 
			},				
			
			Light_Green = new int[] {
				 0xFF8BC34A,
				 0xFFF1F8E9,
				 0xFFDCEDC8,
				 0xFFC5E1A5,
				 0xFFAED581,
				 0xFF9CCC65,
				 0xFF8BC34A,
				 0xFF7CB342,
				 0xFF689F38,
				 0xFF558B2F,
				 0xFF33691E,				 
			},
			Light_Green2 = new int[] {
				 0xFFCCFF90,
				 0xFFB2FF59,
				 0xFF76FF03,
				 0xFF64DD17,
			},
			
			Lime = new int[] {
				 0xFFCDDC39,
				 0xFFF9FBE7,
				 0xFFF0F4C3,
				 0xFFE6EE9C,
				 0xFFDCE775,
				 0xFFD4E157,
				 0xFFCDDC39,
				 0xFFC0CA33,
				 0xFFAFB42B,
				 0xFF9E9D24,
				 0xFF827717,				 
			},
			
			Lime2 = new int[] {
				 0xFFF4FF81,
				 0xFFEEFF41,
				 0xFFC6FF00,
				 0xFFAEEA00,		 
			},
			
			Yellow = new int[] {
				 0xFFFFEB3B,
				 0xFFFFFDE7,				 
				 0xFFFFF9C4,
				 0xFFFFF59D,
				 0xFFFFF176,
				 0xFFFFEE58,
				 0xFFFFEB3B,
				 0xFFFDD835,
				 0xFFFBC02D,
				 0xFFF9A825,
				 0xFFF57F17,				 
			},
			Yellow2 = new int[] {
				 0xFFFFFF8D,
				 0xFFFFFF00,
				 0xFFFFEA00,
				 0xFFFFD600,			 
			},
			
			Amber = new int[] {
				 0xFFFFC107,
				 0xFFFFF8E1,
				 0xFFFFECB3,
				 0xFFFFE082,
				 0xFFFFD54F,
				 0xFFFFCA28,
				 0xFFFFC107,
				 0xFFFFB300,
				 0xFFFFA000,
				 0xFFFF8F00,
				 0xFFFF6F00,				 
			},
			Amber2 = new int[] {
				 0xFFFFE57F,
				 0xFFFFD740,
				 0xFFFFC400,
				 0xFFFFAB00,				 
			},
			
			Orange = new int[] {
				 0xFFFF9800,
				 0xFFFFF3E0,
				 0xFFFFE0B2,
				 0xFFFFCC80,
				 0xFFFFB74D,
				 0xFFFFA726,
				 0xFFFF9800,
				 0xFFFB8C00,
				 0xFFF57C00,
				 0xFFEF6C00,
				 0xFFE65100,				 
			},
			Orange2 = new int[] {
				 0xFFFFD180,
				 0xFFFFAB40,
				 0xFFFF9100,
				 0xFFFF6D00,			 
			},
						
			Deep_Orange = new int[] {
				 0xFFFF5722,
				 0xFFFBE9E7,
				 0xFFFFCCBC,
				 0xFFFFAB91,
				 0xFFFF8A65,
				 0xFFFF7043,
				 0xFFFF5722,
				 0xFFF4511E,
				 0xFFE64A19,
				 0xFFD84315,
				 0xFFBF360C,				 
			},
			Deep_Orange2 = new int[] {
				 0xFFFF9E80,
				 0xFFFF6E40,
				 0xFFFF3D00,
				 0xFFDD2C00,							 
			},
			
			Brown = new int[] {
				 0xFF795548,
				 0xFFEFEBE9,
				 0xFFD7CCC8,
				 0xFFBCAAA4,
				 0xFFA1887F,
				 0xFF8D6E63,
				 0xFF795548,
				 0xFF6D4C41,
				 0xFF5D4037,
				 0xFF4E342E,
				 0xFF3E2723,				 
			},
			
			Grey = new int[] {
				 0xFF9E9E9E,
				 0xFFFAFAFA,			
				 0xFFF5F5F5,
				 0xFFEEEEEE,
				 0xFFE0E0E0,
				 0xFFBDBDBD,
				 0xFF9E9E9E,
				 0xFF757575,
				 0xFF616161,
				 0xFF424242,
				 0xFF212121,				 
			},
			
			Blue_Grey = new int[] {
				 0xFF607D8B,
				 0xFFECEFF1,
				 0xFFCFD8DC,
				 0xFFB0BEC5,
				 0xFF90A4AE,
				 0xFF78909C,
				 0xFF607D8B,
				 0xFF546E7A,
				 0xFF455A64,
				 0xFF37474F,
				 0xFF263238,				 
			};
		
	//	PALLETE LISTS BINDINGS : MAIN COLORS
	public static final int[][] _COLORS = new int[][] {
			Red, Pink, Purple, Deep_Purple,
			Indigo, Blue, Light_Blue, Cyan,
			Teal, Green, Light_Green, Lime,
			Yellow, Amber, Orange, Deep_Orange,
			Brown, Grey, Blue_Grey
	};
	//	PALLETE LISTS BINDINGS : ACCENT COLORS
	public static final int[][] _COLORS_2 = new int[][] {
			Red2, Pink2, Purple2, Deep_Purple2,
			Indigo2, Blue2, Light_Blue2, Cyan2,
			Teal2, Green2, Light_Green2, Lime2,
			Yellow2, Amber2, Orange2, Deep_Orange2,
			Brown, Grey, Blue_Grey
	};
	
	/**
	 * Get colors for gradient draw<p>
	 * Each color is picked from the palette starting near {@code pMax * lightFactorValue},
	 * moved back by {@code offset} and two shades more per following color
	 * @param colorIndex This is the color index in {@link #_COLORS} list, valid range is {@code 0-18}
	 * @param length Colors array length
	 * @param offset Higher values start the pick at brighter tones
	 * @param lightFactorValue Clamped from {@code 0f} to {@code 1f}, higher values pick darker tones
	 * @param alpha Alpha preference clamped from 0-255
	 * @return An produced array of gradient-ed colors
	 */
	public static final int[] getColorGradient(int colorIndex, 
			int length, int offset,
			float lightFactorValue, int alpha) {
		// Every argument is bounded first, so out-of-range input never indexes past a palette; an
		// index of 25, for example, becomes 18, the last palette.
		colorIndex = MATH.clamp(colorIndex, 0, _COLORS.length - 1);
		// length is capped at the palette's last index, which is 10 for an eleven-entry palette,
		// and a negative length yields an empty array.
		length = MATH.clamp(length, 0, _COLORS[colorIndex].length - 1);
		// A large offset only pushes f below 1, where the later bound holds it.
		offset = MATH.clamp(offset, 0, _COLORS[colorIndex].length - 1);
		// With factor 1 and offset 0 the first pick is entry pMax - 1, so the last entry, which
		// BUTTONS uses for the stroke, is never reached here.
		lightFactorValue = MATH.clamp(lightFactorValue, 0f, 1f);
		// Alpha moves into the top byte; 192 becomes 0xC0000000, a negative int whose sign does
		// not matter once ORed with the RGB bits.
		int _alpha = MATH.clamp(alpha, 0, 255) << 24;
		
		final int[] cue = _COLORS[colorIndex];
		// A new array on each call lets callers keep or change the result without touching the
		// palette.
		final int[] build = new int[length];			
		final int pMax = cue.length - 1;	
		for (int index = 0, tam = build.length; index < tam; index++) {		
			// The start is the scaled light factor truncated toward zero, minus one, minus the
			// offset, then two more entries back per color. With pMax 10 and factor 0.8, offset 0
			// gives 7 then 5, offset 1 gives 6 and 4, and offset 2 gives 5 and 3.
			final int f = (int) (pMax * lightFactorValue) - 1 - offset - index * 2;
			// Bounding to 1..pMax skips entry 0, the duplicate base tone, and with factor 0 every
			// color becomes entry 1; the RGB is kept and the palette's own alpha is replaced by
			// _alpha.
			build[index] = (cue[MATH.clamp(f, 1, pMax)] & 0xFFFFFF) | _alpha;
		}
		
		return build;
	}
}
