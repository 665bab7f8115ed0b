package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured 1×1 quad that shows the chosen car icon, placed 2 units from the origin in the
 * direction of the given angle.
 */
public class Square {

	// n -- l -- n_2
	// | p |
	// m | | q
	// | e |
	// m_2 s -- s_2

	final private float _M = 2; // odległość środka ekranu od samochodu (m)
	final private float _L = 1.0f;

	/**
	 * The constructor always replaces these values through refreshVerticesArray.
	 */
	private float vertices[] = { -1.0f, -1.0f, -_M * 4f, // n
			-1.0f, 1.0f, -_M * 4f, // m_2
			1.0f, -1.0f, -_M * 4f, // n_2
			1.0f, 1.0f, -_M * 4f // m
	};

	// odpowiedni obszar rysunku (samochodu) na teksturze
	private float texture[] = { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f,

	};

	// przechowuje instancję tekstury
	private int textures[] = new int[1];

	// bufor współrzędnych wierzchołków
	private FloatBuffer vertexBuffer;
	// buffer przechowujący współrzędne tekstur

	private FloatBuffer textureBuffer;

	/**
	 * The centre is (2·cos ang, 0, −2·sin ang). Since cos(π/2−ang) = sin ang and sin(π/2−ang) =
	 * cos ang, the corners sit ±_L/2 across that direction. Example for ang = 0: all corners have
	 * x = 2, y = ±0.5, z = ±0.5.
	 */
	private void refreshVerticesArray(double ang) {

		vertices = new float[] { 

				(float) (2 * Math.cos(ang) - (_L / 2) * Math.cos((Math.PI / 2)
						- ang)), // n
				-_L / 2, // L
				-(float) (2 * Math.sin(ang) + (_L / 2)
						* Math.sin((Math.PI / 2) - ang)), 

				(float) (2 * Math.cos(ang) - (_L / 2) * Math.cos((Math.PI / 2)
						- ang)), // m_2
				_L / 2, // L
				-(float) (2 * Math.sin(ang) + (_L / 2)
						* Math.sin((Math.PI / 2) - ang)),

				(float) (2 * Math.cos(ang) + (_L / 2) * Math.cos((Math.PI / 2)
						- ang)), // n_2
				-_L / 2, // L
				-(float) (2 * Math.sin(ang) - (_L / 2)
						* Math.sin((Math.PI / 2) - ang)), // m (p)
				(float) (2 * Math.cos(ang) + (_L / 2) * Math.cos((Math.PI / 2)
						- ang)), _L / 2, // L
				-(float) (2 * Math.sin(ang) - (_L / 2)
						* Math.sin((Math.PI / 2) - ang)),

		};
	}

	public Square(double currentAngle) {

		refreshVerticesArray(currentAngle);

		// 4 bajty na każdy float
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		// zainicjowanie byteBuffera kolejnością bajtów
		byteBuffer.order(ByteOrder.nativeOrder());
		// floatBuffer z byteBuffer
		vertexBuffer = byteBuffer.asFloatBuffer();
		// wrzuć punkty do bufora
		vertexBuffer.put(vertices);
		// ustaw float buffer na pozycji 0
		((Buffer) vertexBuffer).position(0);

		// wykonaj inicjalizację dla buffera tekstury
		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		// OpenGL reads the buffer in native byte order, and the pointer calls need a direct
		// buffer.
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuffer.asFloatBuffer();
		// Texture coordinates pair with vertices in order. v runs from 1 to 0, so the bitmap's top
		// row lands on the vertices with y = 0.5.
		textureBuffer.put(texture);
		((Buffer) textureBuffer).position(0);
	}

	public void loadGLTexture(GL10 gl, Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);

		// Falls back to car_icon006 when no icon has been picked yet.
		Bitmap bitmap = BitmapFactory
				.decodeResource(c.getResources(), settings.getInt(
						"MyCarData3", R.drawable.car_icon006));
		// Must run on the GL thread with a current context. draw binds textures[0], which stays 0
		// until this has run.
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		// GLUtils is a class of static helper methods for a texture in OpenGL
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already uploaded the pixels, so the bitmap can be freed.
		bitmap.recycle();
	}

	public void draw(GL10 gl) {
		// Bind the texture for this square
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// włącz tablicę wierzchołków
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// włącz tablicę współrzędnych tekstury
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Clockwise winding counts as front-facing, to match the vertex order above.
		gl.glFrontFace(GL10.GL_CW);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		// wskaż bufor współrzędnych tekstury
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		// 12 floats at 3 per vertex gives 4 vertices, which the strip draws as two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		// wyłącz tablicę wierzchołków
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// wyłącz tablicę współrzędnych tekstury
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
