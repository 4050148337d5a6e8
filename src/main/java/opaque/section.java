package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * One layered build-up of a scheme. Holds the material list, the thermal results (U, R, time lag,
 * decrement) and the complex transfer matrices behind them, and draws, reads and writes the
 * build-up.
 */
public class section {

	scheme parent;
	String name;
	/**
	 * Counts every matList entry, framing sub-entries included; getLastMat uses it as the last
	 * index. read() takes it from the file's NMATERIALS line instead of counting.
	 */
	int nMaterials;
	float thickness;
	int nPCM;
	material MPCM;
	/**
	 * Framing-weighted thickness before the PCM layer, set only when concatMatrix meets one.
	 */
	float thicknessB;
	double UValue;
	double RValue;
	double timeLag;
	double decrementFactor;
	float[][] CW, C1, C2, RW, R1, R2, RB, CB, RA, CA, RB3, CB3, RA3, CA3;
	/**
	 * Resistances of the layers before and after the PCM layer, set by concatMatrix.
	 */
	float TOTAL_RESB, TOTAL_RESA;
	int xStart, yStart;
	materialList matList;

	public section(String name, scheme parent) {
		nMaterials = 0;
		thickness = 0.0f;
		nPCM = 0;
		thicknessB = 0.0f;
		UValue = 0.0;
		RValue = 0.0;
		timeLag = 0.0;
		decrementFactor = 0.0;

		this.parent = parent;
		this.name = name;
		matList = new materialList(10, 1);
		CW = new float[2][2];
		C1 = new float[2][2];
		C2 = new float[2][2];
		RW = new float[2][2];
		R1 = new float[2][2];
		R2 = new float[2][2];
		RB = new float[2][2];
		CB = new float[2][2];
		RA = new float[2][2];
		CA = new float[2][2];
		RB3 = new float[2][2];
		CB3 = new float[2][2];
		RA3 = new float[2][2];
		CA3 = new float[2][2];

	}

	/**
	 * Copies only the name, the count and the list. Results stay zero and the matrices stay empty
	 * until calculate().
	 */
	public section(section s2, scheme parent) {
		nMaterials = 0;
		thickness = 0.0f;
		nPCM = 0;
		thicknessB = 0.0f;
		UValue = 0.0;
		RValue = 0.0;
		timeLag = 0.0;
		decrementFactor = 0.0;

		this.parent = parent;
		this.name = s2.name;
		this.nMaterials = s2.nMaterials;
		matList = new materialList(s2.matList);
		CW = new float[2][2];
		C1 = new float[2][2];
		C2 = new float[2][2];
		RW = new float[2][2];
		R1 = new float[2][2];
		R2 = new float[2][2];
		RB = new float[2][2];
		CB = new float[2][2];
		RA = new float[2][2];
		CA = new float[2][2];
		RB3 = new float[2][2];
		CB3 = new float[2][2];
		RA3 = new float[2][2];
		CA3 = new float[2][2];
	}

	/**
	 * Order matters. concatMatrix fills RB/CB and TOTAL_RESB, which the time lag and PCM routines
	 * read, and calcHeatGain runs last. RValue 0 gives an infinite UValue, not an exception, since
	 * the division is in double.
	 */
	public void calculate() {
		thickness = this.matList.sumThickness();
		RValue = matList.sumR(parent.isMetric());
		UValue = 1.0 / RValue;

		// The 12-hour matrices are only needed by the PCM harmonics. The second call leaves
		// TOTAL_RESB and TOTAL_RESA unchanged, because resistances do not depend on the period.
		nPCM = concatMatrix(matList, RB, CB, RA, CA, 86400.0f);

		if (nPCM > 0) {
			concatMatrix(matList, RB3, CB3, RA3, CA3, 43200.0f);
		}
		// Time lag and decrement factor are refreshed only when there is no PCM layer. Otherwise
		// they keep their previous values.
		if (nPCM == 0)
			calcTimeLag_Decrement_new();

		parent.calcHeatGain();

	}

	/*
	 * 
	 * Add, delete, insert and get materials of the section
	 * 
	 */

	public void addMat(material Mat) {
		matList.addEntry(Mat);
		nMaterials++;
	}

	/**
	 * Returns the count of sub-entries removed, not counting Mat itself.
	 */
	public int deleteMat(material Mat) {
		int nDelete = 0;
		if (Mat.bStructuralComp) {
			for (int iLoop = 0; iLoop < Mat.nMat; iLoop++) {
				matList.deleteEntry(Mat.mat[iLoop]);
				nMaterials--;
				nDelete++;
			}
		}
		matList.deleteEntry(Mat);
		nMaterials--;
		return nDelete;
	}

	/**
	 * Sub-materials of a structural entry sit directly after it, so this relies on each removal
	 * bringing the next one to iMat + 1. The parent goes last. Returns the count of sub-entries
	 * only, while nMaterials drops by that count plus one.
	 */
	public int deleteMat(int iMat) {
		int nDelete = 0;
		material Mat = matList.getMat(iMat);
		if (Mat.bStructuralComp) {
			for (int iLoop = 0; iLoop < Mat.nMat; iLoop++) {
				matList.deleteEntry(iMat + 1);
				nMaterials--;
				nDelete++;
			}
		}
		matList.deleteEntry(iMat);
		nMaterials--;
		return nDelete;
	}

	public void insertMat(material Mat, int posn) {
		matList.insertElementAt(Mat, posn);
		nMaterials++;
	}

	public material getMat(int index) {
		return matList.getMat(index);
	}

	public material getLastMat() {
		if (nMaterials == 0)
			return null;
		return matList.getMat(nMaterials - 1);
	}

	public int getMaxNameLength(FontMetrics FM) {
		return matList.getMaxNameLength(FM);
	}

	public void clear() {
		matList.clear();
		nMaterials = 0;

		UValue = 0.0;
		RValue = 0.0;
		timeLag = 0.0;
		decrementFactor = 0.0;
	}

	/*
	 * 
	 * Check that all materials required by section are in the database
	 * 
	 */

	public String checkMaterials(materialDataBase matDB) {
		// Returns the first name whose base name is not in matDB, or null when all are found.
		String nameNew;
		material tempMat, M;
		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			nameNew = M.name;
			if (M.bPCM) {
				int l = (M.name).length();
				// The suffix and the space before it are removed, matching what read() appends.
				// For example, "Brick + PCM" (11 characters) becomes "Brick". A PCM name shorter
				// than 5 characters, or exactly "+ PCM", throws StringIndexOutOfBoundsException.
				if ((M.name).substring(l - 5).compareTo("+ PCM") == 0)
					nameNew = (M.name).substring(0, l - 6);
			}
			tempMat = matDB.getMat(nameNew);
			if (tempMat == null)
				return M.name;
		}
		return null;
	}

	public String checkPCMMaterials(materialDataBase matDBPCM) {
		String nameNew;
		material tempMat, M;

		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			nameNew = M.name;
			if (M.bPCM) {
				for (int i = 0; i < 2; i++) {
					tempMat = matDBPCM.getMat(M.mat[i].name);
					if (tempMat == null)
						return M.mat[i].name;
				}
			}
		}
		return null;
	}

	/*
	 * 
	 * Convert all materials required by section from database
	 * 
	 */

	public String convertMaterials(materialDataBase matDB, boolean bMetric) {
		String nameNew;
		material tempMat, M;

		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			nameNew = M.name;
			if (M.bPCM) {
				int l = (M.name).length();
				if ((M.name).substring(l - 5).compareTo("+ PCM") == 0)
					nameNew = (M.name).substring(0, l - 6);
			}
			tempMat = matDB.getMat(nameNew);
			if (tempMat == null)
				return M.name;
			// Stops at the first name not found; materials before it stay converted.
			M.convertMaterial(tempMat, bMetric);
		}
		return null;
	}

	/*
	 * 
	 * Update all materials required by section from database
	 * 
	 */

	public void updateMaterials(materialDataBase matDB) {
		String nameNew;
		material tempMat, M;

		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			nameNew = M.name;
			if (M.bPCM) {
				int l = (M.name).length();
				if ((M.name).substring(l - 5).compareTo("+ PCM") == 0)
					nameNew = (M.name).substring(0, l - 6);
			}
			tempMat = matDB.getMat(nameNew);
			M.updateMaterial(tempMat);
		}
	}

	/*
	 * 
	 * Debug output of a matrix (disabled)
	 * 
	 */

	public void printMatrix(String s, float M[][]) {
	}

	// utility routines

	private float scale(float value, float factor) {

		if (isMetric())
			return (value);
		else
			return (value * factor);
	}

	private float scale(boolean bMetric, float value, float factor) {

		if (bMetric)
			return (value);
		else
			return (value * factor);
	}

	public boolean isMetric() {

		return (parent.isMetric());
	}

	/*
	 * 
	 * Time Lag and Decrement factor
	 * 
	 */

	public void calcTimeLag_Decrement() {

		// Single-period form: starts from the inside film matrix, multiplies every non-film layer
		// on the right in list order with T = 86400 s, then appends the outside film.
		float R_I_METRIC = 0.12f; // inside air film resistance in Km2/W
		float R_O_METRIC = 0.06f; // outside air film resistance in Km2/W

		material M;
		float TOTAL_RES; // total resistance in Km2/W

		// R1 is initialised to take account of Inside Air Film Resistance
		// if Inside Air Film is not on list issue warning dialog box .

		M = matList.getFirstMat();
		// isMaterial returns 0 on a match. If the first entry is not the Inside Air Film, a
		// warning is shown and the inside resistance counts as zero. The last entry is tested for
		// the Outside Air Film without a warning.
		if ((M.isMaterial("Inside Air Film", 15)) == 0) {
			// Imperial values are multiplied by the factor, and metric values pass through; every
			// scale call follows this rule.
			R_I_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			JOptionPane.showMessageDialog(null, "Initial material not Inside Air Film: " + M.name, "Warning", JOptionPane.WARNING_MESSAGE);
			R_I_METRIC = 0.0f;
		}

		// Correct outside air film resistance if present

		M = matList.getLastMat();
		if ((M.isMaterial("Outside Air Film", 16)) == 0) {
			R_O_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			R_O_METRIC = 0.0f;
		}
		TOTAL_RES = R_I_METRIC + R_O_METRIC;

		R1[0][0] = R1[1][1] = 1.0f;
		R1[0][1] = R_I_METRIC;
		R1[1][0] = 0.0f;
		for (int l = 0; l <= 1; l++) {
			for (int m = 0; m <= 1; m++)
				C1[l][m] = 0.0f;
		}

		float THK;
		float CP; // specific heat capacity of the material J/kgC
		float conductance; // conductance of the material W/m2C
		float density; // density of the material Kg/M3
		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			THK = scale(M.getThickness(this.isMetric()), 0.0254f);
			CP = scale(M.specificHeat, 4.1868f) * 1000;
			conductance = scale(M.conductance, 0.144225f);
			density = scale(M.density, 16.0185f);

			// Calculate matrix for each layer

			if ((M.isMaterial("Inside Air Film", 15)) != 0) {
				if ((M.isMaterial("Outside Air Film", 16)) != 0) {
					if (CP == 0.0f) {
						TOTAL_RES += conductance;
						R2[0][0] = R2[1][1] = 1.0f;
						R2[0][1] = conductance;
						R2[1][0] = 0.0f;

						for (int j = 0; j <= 1; j++)
							for (int k = 0; k <= 1; k++)
								C2[j][k] = 0.0f;
					}
					else {

						TOTAL_RES += THK / conductance;
						float P = (float) Math.sqrt(Math.PI * THK * THK * density * CP
								/ (86400.0 * conductance));
						float CH = (float) (Math.exp(P) + Math.exp(-P)) / 2.0f;
						float SH = (float) (Math.exp(P) - Math.exp(-P)) / 2.0f;
						R2[0][0] = (float) (CH * Math.cos(P));
						R2[1][1] = R2[0][0];
						C2[0][0] = (float) (SH * Math.sin(P));
						C2[1][1] = C2[0][0];
						float X = (float) (SH * Math.cos(P));
						float Y = (float) (CH * Math.sin(P));
						float Z = THK / (conductance * P);
						R2[0][1] = Z * (X + Y) / 2.0f;
						C2[0][1] = Z * (Y - X) / 2.0f;
						R2[1][0] = (X - Y) / Z;
						C2[1][0] = (X + Y) / Z;
					}

					// Calculate Concatenated Matrix
					setupMatrix();
					for (int I = 0; I <= 1; I++)
						for (int J = 0; J <= 1; J++) {
							R1[I][J] = RW[I][J];
							C1[I][J] = CW[I][J];
						}
				}
			}
		}

		// Add Resistance Effect of Outside Air Film

		this.printMatrix("RW before ROUT", RW);
		this.printMatrix("CW before ", CW);

		// Adding R times column 0 to column 1 right-multiplies by the film matrix [[1, R], [0,
		// 1]].
		RW[0][1] = RW[0][1] + R_O_METRIC * RW[0][0];
		CW[0][1] = CW[0][1] + R_O_METRIC * CW[0][0];
		RW[1][1] = RW[1][1] + R_O_METRIC * RW[1][0];
		CW[1][1] = CW[1][1] + R_O_METRIC * CW[1][0];

		float U_METRIC = 1.0f / TOTAL_RES;

		// With m = RW[0][1] + i·CW[0][1], P + iQ is 1/m. Dividing by U gives A + iB, whose modulus
		// is the decrement factor and whose phase gives the lag. m = 0 gives NaN.
		float O = RW[0][1] * RW[0][1] + CW[0][1] * CW[0][1];
		float P = RW[0][1] / O;
		float Q = -CW[0][1] / O;
		float A = P / U_METRIC;
		float B = Q / U_METRIC;

		float F = -1.0f;
		decrementFactor = (float) Math.sqrt(A * A + B * B);
		timeLag = setupCalc(A, B);

	}

	/**
	 * Reads RB/CB and TOTAL_RESB from concatMatrix, so it must follow the 24-hour concatMatrix
	 * call. The outside film sits on the left of the layers and the inside film is appended on the
	 * right in the same way as above. With no PCM, RB/CB hold every solid layer.
	 */
	public void calcTimeLag_Decrement_new() {

		float R_I; // inside air film resistance in Km2/W
		float R_I_METRIC = 0.12987f; // inside air film resistance in Km2/W
		float R_O; // outside air film resistance in Km2/W
		float R_O_METRIC = 0.04f; // outside air film resistance in Km2/W

		float TOTAL_RES; // total resistance in Km2/W

		material M;

		// Find the inside air film resistance; if Inside Air Film is not
		// the first material issue warning dialog box.

		M = matList.getFirstMat();
		if ((M.isMaterial("Inside Air Film", 15)) == 0) {
			R_I_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			JOptionPane.showMessageDialog(null, "Initial material not Inside Air Film: " + M.name, "Warning", JOptionPane.WARNING_MESSAGE);
			R_I_METRIC = 0.0f;
		}
		R_I = R_I_METRIC;

		// Correct outside air film resistance if present

		M = matList.getLastMat();
		if ((M.isMaterial("Outside Air Film", 16)) == 0) {
			R_O_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			R_O_METRIC = 0.0f;
		}
		R_O = R_O_METRIC;

		TOTAL_RES = R_I_METRIC + TOTAL_RESB + R_O_METRIC;

		R1[0][0] = R1[1][1] = 1.0f;
		R1[0][1] = R_O;
		R1[1][0] = 0.0f;

		printMatrix("RB in calctimelag ", RB);
		printMatrix("CB in calctimelag ", CB);
		initMatrix(C1, 0);
		copyMatrix(R2, RB);
		copyMatrix(C2, CB);
		setupMatrix();

		printMatrix("RW before ", RW);
		printMatrix("CW before ", CW);

		// Add Resistance Effect of Inside Air Film

		RW[0][1] = RW[0][1] + R_I * RW[0][0];
		CW[0][1] = CW[0][1] + R_I * CW[0][0];
		RW[1][1] = RW[1][1] + R_I * RW[1][0];
		CW[1][1] = CW[1][1] + R_I * CW[1][0];

		float U_METRIC = 1.0f / TOTAL_RES;

		float O = RW[0][1] * RW[0][1] + CW[0][1] * CW[0][1];
		float P = RW[0][1] / O;
		float Q = -CW[0][1] / O;
		float A = P / U_METRIC;
		float B = Q / U_METRIC;

		float F = -1.0f;
		decrementFactor = (float) Math.sqrt(A * A + B * B);
		// The phase in (-2 pi, 0] becomes a positive lag of 0 to 24 hours.
		timeLag = setupCalcPCM(A, B);
		timeLag = (float) (-12.0f * timeLag / Math.PI);

	}

	public void copyMatrix(float M[][], float N[][]) {

		for (int I = 0; I <= 1; I++)
			for (int J = 0; J <= 1; J++)
				M[I][J] = N[I][J];
	}

	/**
	 * n = 1 gives the identity and n = 0 the zero matrix. A product starts from R1 = identity and
	 * C1 = zero.
	 */
	public void initMatrix(float M[][], int n) {

		M[0][0] = M[1][1] = n;
		M[0][1] = M[1][0] = 0.0f;
	}

	/**
	 * Builds the complex transfer matrix of the solid layers for one period, working from the last
	 * list entry back to the first. Air film layers are skipped. At a PCM layer the product so far
	 * is stored in RB/CB, with its resistance in TOTAL_RESB, and the product restarts at identity.
	 * Layers after it end up in RA/CA, with TOTAL_RESA. Returns the 1-based count of non-film
	 * layers up to the last PCM layer, or 0 when there is none. If the PCM layer is the last solid
	 * layer, RA/CA stay identity and TOTAL_RESA 0. Also overwrites R1, C1, R2, C2, RW, CW, MPCM and thicknessB.
	 */
	public int concatMatrix(materialList mL, float RB[][], float CB[][], float RA[][], float CA[][],
			float periodLength) {

		material M;
		int n;
		float TOTAL_RES = 0.0f;
		float THKB = 0.0f;
		n = 0;

		// concatenate inside surface layer first to outside
		// invert order of materials on materialList before concatenation

		materialList tL = new materialList(5, 1);
		Enumeration elementList = mL.elements();
		M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			tL.insertElementAt(M, 0);
		}

		initMatrix(R1, 1);
		initMatrix(RB, 1);
		initMatrix(CB, 0);
		initMatrix(RW, 1);
		initMatrix(CW, 0);
		initMatrix(RA, 1);
		initMatrix(CA, 0);
		TOTAL_RESA = 0.0f;
		initMatrix(C1, 0);

		float THK;
		float CP; // specific heat capacity of the materials J/kgC
		float conductance; // conductance of the material
							// W/m2C
		float density; // density of the material Kg/M3
		int nPCM = 0;
		elementList = tL.elements();
		M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			THK = scale(M.getThickness(this.isMetric()), 0.0254f);
			CP = scale(M.specificHeat, 4.1868f) * 1000;
			conductance = scale(M.conductance, 0.144225f);
			density = scale(M.density, 16.0185f);

			// Calculate matrix for each layer

			if ((M.isMaterial("Inside Air Film", 15)) != 0) {
				if ((M.isMaterial("Outside Air Film", 16)) != 0) {
					if (!M.bPCM) {
						n++;
						// THKB sums the thickness in mm, while the matrix uses the scaled THK.
						// Both are weighted by framingPercent.
						THKB = THKB + scale(M.thickness, 25.4f) * M.framingPercent;
						THK = THK * M.framingPercent; // scale by framing percentage

						// A layer with zero specific heat acts as a pure resistance: the real
						// matrix [[1, R], [0, 1]] with zero imaginary part.
						if (CP == 0.0f) {
							float R_MATL = scale(M.RValue, 0.17611018f);
							TOTAL_RES = TOTAL_RES + R_MATL;
							R2[0][0] = R2[1][1] = 1;
							R2[0][1] = R_MATL;
							R2[1][0] = 0;

							initMatrix(C2, 0);
						}
						else {

							TOTAL_RES = TOTAL_RES + THK / conductance;
							// P = sqrt(π·L²·ρ·c / (T·k)) for period T. The diagonal is
							// cosh((1+i)P), split into a real part CH·cos P and an imaginary part
							// SH·sin P. Zero thickness makes P and Z zero, and the off-diagonal
							// entries become NaN.
							float P = (float) Math.sqrt(Math.PI * THK * THK * density * CP
									/ (periodLength * conductance));
							float CH = (float) (Math.exp(P) + Math.exp(-P)) / 2;
							float SH = (float) (Math.exp(P) - Math.exp(-P)) / 2;
							R2[0][0] = (float) (CH * Math.cos(P));
							R2[1][1] = R2[0][0];
							C2[0][0] = (float) (SH * Math.sin(P));
							C2[1][1] = C2[0][0];
							float X = (float) (SH * Math.cos(P));
							float Y = (float) (CH * Math.sin(P));
							float Z = THK / (conductance * P);
							R2[0][1] = Z * (X + Y) / 2;
							C2[0][1] = Z * (Y - X) / 2;
							R2[1][0] = (X - Y) / Z;
							C2[1][0] = (X + Y) / Z;
						}

						setupMatrix();
						copyMatrix(R1, RW);
						copyMatrix(C1, CW);

					}
					else {
						// PCM layer: store the layers before it and restart
						MPCM = M;
						n++;
						nPCM = n;
						copyMatrix(RB, RW);
						copyMatrix(CB, CW);
						TOTAL_RESB = TOTAL_RES;
						thicknessB = THKB;
						TOTAL_RES = 0;
						initMatrix(R1, 1);
						initMatrix(C1, 0);
					}
				}
			}
			// end of material list
		}

		if (nPCM == 0) {
			// end of material list and NO PCM layers
			copyMatrix(RB, RW);
			copyMatrix(CB, CW);
			TOTAL_RESB = TOTAL_RES;
		}
		else if (n > nPCM) {
			copyMatrix(RA, RW);
			copyMatrix(CA, CW);
			TOTAL_RESA = TOTAL_RES;
		}

		return (nPCM);

	}

	/**
	 * Complex 2×2 product RW + i·CW = (R1 + i·C1)(R2 + i·C2). X is the real part and Y the
	 * imaginary part of each term. RW and CW are cleared first, so none of R1, C1, R2 or C2 may be
	 * RW or CW. That is why callers copy the result into R1/C1 or R2/C2 before the next multiply.
	 */
	private void setupMatrix() {

		for (int I = 0; I <= 1; I++)
			for (int J = 0; J <= 1; J++) {
				RW[I][J] = 0.0f;
				CW[I][J] = 0.0f;
			}

		for (int I = 0; I <= 1; I++)
			for (int J = 0; J <= 1; J++) {
				for (int K = 0; K <= 1; K++) {
					float X = R1[I][K] * R2[K][J] - C1[I][K] * C2[K][J];
					float Y = R1[I][K] * C2[K][J] + R2[K][J] * C1[I][K];
					RW[I][J] = RW[I][J] + X;
					CW[I][J] = CW[I][J] + Y;
				}
			}
	}

	/**
	 * Turns atan(B/A) into hours on a 24-hour cycle. The two A < 0 branches move the angle into
	 * the right quadrant, and 12/π converts radians to hours. For example, A = -1, B = 0 gives π,
	 * which is 12 hours. A = 0 with B = 0 gives NaN.
	 */
	public float setupCalc(float A, float B) {
		float Dec = (float) Math.atan(B / A);
		if ((A < 0.0f) && (B >= 0.0f))
			Dec = Dec + 3.1415927f;
		if ((A < 0.0f) && (B < 0.0f))
			Dec = Dec - 3.1415927f;
		Dec = (float) (12.0f * Dec / Math.PI);
		return Dec;
	}

	/**
	 * Puts the angle in [0, 2π) first, then subtracts 2π when F is -1, giving (-2π, 0]. The result
	 * is in hours, as in the two-argument form.
	 */
	public float setupCalc(float A, float B, float F) {
		float Dec = (float) Math.atan(B / A);
		if (A < 0.0f)
			Dec = Dec + 3.1415927f;
		if ((A > 0.0f) && (B < 0.0f))
			Dec = Dec + 6.2831853f;
		if (F == -1.0f)
			Dec = Dec - 6.2831853f;
		Dec = (float) (12.0f * Dec / Math.PI);
		return Dec;
	}

	/**
	 * PCM time lag and decrement for the layer in MPCM over four harmonics. p = 0 and 1 use the
	 * 24-hour matrices and p = 2 and 3 the 12-hour ones, matching coef[1..4]; coef[0] is the mean.
	 * Needs calculate() to have found a PCM layer, because MPCM is null until concatMatrix meets
	 * one. Returns one daily integral per fraction step.
	 */
	public float[] calcTimeLag_DecrementPCMMulti(PCMOutput pO, int m, int j, double[] coef, float step,
			boolean debug) {

		float R_I_METRIC = 0.12987013f; // inside air film resistance in Km2/W
		float R_I;

		float R_O_METRIC = 0.04f; // outside air film resistance in Km2/W
		float R_O;

		float TOTAL_RES; // total resistance in Km2/W
		final float periodLength[] = { 86400.0f, 86400.0f, 43200.0f, 43200.0f };
		float[][] decAM = new float[4][5];
		float[][] lagAM = new float[4][5];
		float[] U = new float[5];
		float Tin = parent.getComfortTemp();

		material M;

		// Find the inside air film resistance; if Inside Air Film is not
		// the first material issue warning dialog box.

		M = matList.getFirstMat();
		if ((M.isMaterial("Inside Air Film", 15)) == 0) {
			R_I_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			JOptionPane.showMessageDialog(null, "Initial material not Inside Air Film: " + M.name, "Warning", JOptionPane.WARNING_MESSAGE);
			R_I_METRIC = 0.0f;
		}
		R_I = R_I_METRIC;

		// Correct outside air film resistance if present

		M = matList.getLastMat();
		if ((M.isMaterial("Outside Air Film", 16)) == 0) {
			R_O_METRIC = scale(M.RValue, 0.17611018f);
		}
		else {
			R_O_METRIC = 0.0f;
		}

		R_O = R_O_METRIC;

		if (debug)
			System.out.println("section R_IN_METRIC " + R_I_METRIC + " R_OUT_METRIC " + R_O_METRIC);
		if (debug)
			System.out.println("section TOTAL_RESB " + TOTAL_RESB + " TOTAL_RESA " + TOTAL_RESA);
		if (debug)
			System.out.println("section coef multi" + coef[0] + " " + coef[1] + " " + coef[2] + " " + coef[3] + " " + coef[4]);

		// Concatenate the inside convective resistance, the PCM
		// layer and the outside convective resistance

		float coreSH, coreDens, shellSH, shellDens, cpc;
		M = MPCM;
		PCMMaterial core = M.getCore();
		material shell = M.getShell();

		float THK = scale(M.getThickness(this.isMetric()), 0.0254f);
		float CP = scale(this.isMetric(), M.specificHeat, 4.1868f) * 1000;
		float conductance = scale(this.isMetric(), M.conductance, 0.144225f);
		float density = scale(this.isMetric(), M.density, 16.0185f);

		if (debug)
			System.out.println("section multi PCM CALC thickness " + THK + " spH " + CP + " cond " + conductance
					+ " density " + density);

		if (debug)
			System.out.println("section perPCM " + M.perPCM);
		float avgTSA = (float) coef[0];
		float perc, pers, peff, cpeff, keff, keffN, keffD, km, kc, ks;
		int iLoop = 0;

		// Calculate the time lag and decrement factors for each harmonic
		// combination.

		for (int p = 0; p < 4; p++) {

			if (debug)
				System.out.println("section HARMONIC " + p);
			perc = 0.00f;
			pers = 0.00f;
			keff = conductance;
			peff = density;
			cpeff = CP;
			int i = 0;
			// Each pass adds step to the combined core and shell fraction, starting from 0, where
			// the plain material properties apply. U, decAM and lagAM hold 5 entries, so step must
			// be above about 0.0525. Step 0.05 gives passes at 0, 0.05, 0.10, 0.15 and 0.20 and
			// stops at 0.25. A smaller step throws ArrayIndexOutOfBoundsException, and a step of 0
			// never ends.
			while ((perc + pers) <= 0.21) {

				// Calculate resistances and conductances of all material up
				// to the PCM layer

				TOTAL_RES = R_I + R_O + TOTAL_RESB + TOTAL_RESA + THK / keff;
				float U_METRIC = 1.0f / TOTAL_RES;
				U[i] = U_METRIC;

				if (debug)
					System.out.println("section loop " + i + " U_METRIC " + U_METRIC + " TOTAL_RES " + TOTAL_RES + " UI "
							+ U[i]);

				// Put the matrix of the layers before the PCM from the
				// Section Calculation into R1 and C1

				if (p <= 1) {
					copyMatrix(R1, RB);
					copyMatrix(C1, CB);
				}
				else {
					copyMatrix(R1, RB3);
					copyMatrix(C1, CB3);

				}

				// Calculate properties of the homogeneous PCM layer

				float HLT = THK;
				float P = (float) Math.sqrt(Math.PI * HLT * HLT * peff * cpeff / (periodLength[p] * keff));
				float CH = (float) (Math.exp(P) + Math.exp(-P)) / 2.0f;
				float SH = (float) (Math.exp(P) - Math.exp(-P)) / 2.0f;

				if (debug)
					System.out.println("section P " + P + " CH " + CH + " SH " + SH);

				R2[0][0] = (float) (CH * Math.cos(P));
				R2[1][1] = R2[0][0];
				C2[0][0] = (float) (SH * Math.sin(P));
				C2[1][1] = C2[0][0];
				float X = (float) (SH * Math.cos(P));
				float Y = (float) (CH * Math.sin(P));
				float Z = HLT / (keff * P);
				R2[0][1] = Z * (X + Y) / 2.0f;
				C2[0][1] = Z * (Y - X) / 2.0f;
				R2[1][0] = (X - Y) / Z;
				C2[1][0] = (X + Y) / Z;

				// Concatenation of the first section of PCM

				setupMatrix();

				// Pick up the concatenated section and throw in section after
				// the PCM layer. This fills
				// R1 and C1.

				copyMatrix(R1, RW);
				copyMatrix(C1, CW);
				if (p <= 1) {
					copyMatrix(R2, RA);
					copyMatrix(C2, CA);
				}
				else {
					copyMatrix(R2, RA3);
					copyMatrix(C2, CA3);
				}

				setupMatrix();

				// Column 0 of the wall-only product, taken before either film is added, feeds the
				// PCM heat flux terms.
				float MT1R = RW[0][0];
				float MT1C = CW[0][0];
				float MT3R = RW[1][0];
				float MT3C = CW[1][0];

				// Put outside air resistance into R1 and C1

				R1[0][0] = R1[1][1] = 1.0f;
				R1[0][1] = R_O;
				R1[1][0] = 0.0f;
				initMatrix(C1, 0);

				// Pick up the concatenated section and throw it in R2
				// and C2.

				copyMatrix(R2, RW);
				copyMatrix(C2, CW);
				setupMatrix();

				// Then put the composite into R1 and C1
				// and inside air resistance into R2 and C2

				copyMatrix(R1, RW);
				copyMatrix(C1, CW);

				R2[0][0] = R2[1][1] = 1.0f;
				R2[0][1] = R_I;
				R2[1][0] = 0.0f;
				initMatrix(C2, 0);
				// ready to multiply
				setupMatrix();
				float M2R = RW[0][1];
				float M2C = CW[0][1];
				// and calculate time lag and decrement factors
				float O = RW[0][1] * RW[0][1] + CW[0][1] * CW[0][1];
				P = RW[0][1] / O;
				float Q = -CW[0][1] / O;
				float A = P / U[i];
				float B = Q / U[i];
				float F = -1.0f;
				decAM[p][i] = (float) Math.sqrt(A * A + B * B);
				// time lag in hours
				lagAM[p][i] = (float) Math.abs(periodLength[p] / (2 * Math.PI * 3600) * setupCalcPCM(A, B));

				if (debug)
					System.out.println("section n " + p + " i " + i + " Dec " + decAM[p][i] + " timelag " + lagAM[p][i]);

				// Calculate heat fluxes for material surface and zone
				// sides from the PCM layer

				float decMW = U[i] * R_I * decAM[p][i];

				// Include component of heat flux through PCM layer

				float MR = 1.0f / R_I * M2R - R_O * MT3R - R_O / R_I * MT1R;
				float MC = 1.0f / R_I * M2C - R_O * MT3C - R_O / R_I * MT1C;

				// Dividing both parts by the squared modulus leaves decW = 1/|MR + i·MC|.
				float decWR = MR / (MR * MR + MC * MC);
				float decWC = MC / (MR * MR + MC * MC);
				float decW = (float) Math.sqrt(decWR * decWR + decWC * decWC);
				float decO = U[i] * R_I * (decAM[p][i] / decW);

				if (debug)
					System.out.println("section decMW " + decMW + " decW " + decW + " decO " + decO);

				// Calculate the change in temperature for the zone and outdoors
				// (for a single period and
				// at a specific harmonic, but not average).

				float dTL = (float) (decMW * 2.0f * Math.abs(coef[p + 1]));
				float dTO = (float) (decO * 2.0f * Math.abs(coef[p + 1]));

				// LPCM is the thickness beyond the middle of the PCM layer. The PCM swing and mean
				// are interpolated linearly between the inside-surface (dTL) and outside-surface
				// (dTO) values. For example, LPCM/totThick = 0.25 gives dTZ = 0.75·dTL + 0.25·dTO.
				// A zero total thickness gives NaN.
				float totThick = scale(this.thickness, 25.4f) / 1000.0f;
				float LPCM = totThick - (this.thicknessB / 1000.0f + THK / 2.0f);

				if (debug)
					System.out.println("section thicknessB" + thicknessB + " THK " + THK + " LPCM " + LPCM + " totThick " + totThick);

				float dTZ = (1.0f - LPCM / totThick) * dTL + (LPCM / totThick) * dTO;
				// From p = 1 on, avgTSA equals Tin, so avgHeatFlux is 0 and TZ equals Tin.
				float avgHeatFlux = U[i] * (avgTSA - Tin);
				float TZ = (1.0f - LPCM / totThick) * (Tin + avgHeatFlux * R_I) + (LPCM / totThick)
						* (avgTSA - avgHeatFlux * R_O);
				float TZplus = TZ + dTZ / 2.0f;
				float TZminus = TZ - dTZ / 2.0f;
				float Tinplus = Tin + core.dTpc / 2.0f;
				float Tinminus = Tin - core.dTpc / 2.0f;

				if (debug)
					System.out.println("section avgHeatFlux " + avgHeatFlux + " Tin " + Tin + " dTpc " + core.dTpc + " avgTSA "
							+ avgTSA);
				if (debug)
					System.out.println("section TZ " + TZ + " dTZ " + dTZ);
				if (debug)
					System.out.println("section TZplus " + TZplus + " TZminus " + TZminus + " Tinplus " + Tinplus + " Tinminus "
							+ Tinminus);

				float lamda = 0.0f;

				// lamda is the active share of the phase-change band [Tin − dTpc/2, Tin + dTpc/2]
				// covered by the swing TZminus..TZplus. It is 1 when the swing spans the band, 0
				// when the swing misses it, dTZ/dTpc when the swing lies inside, and the overlap
				// share otherwise. With a partial overlap and TZ equal to Tin, lamda stays 0.
				if (((TZplus >= Tinplus) && (TZminus <= Tinminus))) {

					lamda = 1.0f;

				}
				else if (((TZplus <= Tinminus) || (TZminus >= Tinplus))) {

					lamda = 0.0f;

				}
				else if (((TZplus < Tinplus) && (TZminus > Tinminus))) {

					lamda = dTZ / core.dTpc;

				}
				else if ((TZ > Tin)) {

					lamda = (Tinplus - TZminus) / core.dTpc;

				}
				else if ((TZ < Tin)) {

					lamda = (TZplus - Tinminus) / core.dTpc;
				}

				if (debug)
					System.out.println("section lamda " + lamda);

				coreSH = core.specificHeat * 1000.0f;
				coreDens = core.density;
				shellSH = shell.specificHeat * 1000.0f;
				shellDens = shell.density;

				// Latent heat (hsf in kJ/kg) spread over the swing dTZ is added to the core's
				// sensible heat. A zero dTZ makes cpc infinite, or NaN when lamda is 0.
				cpc = coreSH + lamda * core.hsf * 1000.0f / dTZ;

				if (debug)
					System.out.println("section cpc " + cpc);
				perc = perc + step * M.csRatio;
				pers = pers + step * (1.0f - M.csRatio);
				float percs = perc + pers;
				if (debug)
					System.out.println("hsf " + core.hsf + " csRatio " + M.csRatio);
				if (debug)
					System.out.println("core spH " + coreSH + " den " + coreDens + " cond " + core.conductance);
				if (debug)
					System.out.println("shell spH " + shellSH + " den " + shellDens + " cond " + shell.conductance);
				if (debug)
					System.out.println("percs " + percs + " " + perc + " " + pers);

				// Volume-weighted density, and specific heat weighted by mass through peff. These
				// values, and keff below, feed the next pass, not this one.
				peff = perc * coreDens + pers * shellDens + (1.0f - perc - pers) * density;
				cpeff = (1.0f / peff) * (perc * (coreDens * cpc) + pers * (shellDens * shellSH) + (1.0f - perc - pers)
						* (density * CP));
				if (debug)
					System.out.println("peff " + peff + " cpeff " + cpeff);

				km = conductance;
				kc = core.conductance;
				ks = shell.conductance;

				// pers/perc and perc·ks are divisors, so perc must be non-zero after the first
				// pass, which needs both M.csRatio and step positive. Otherwise keff becomes NaN
				// or infinite.
				keffN = km * (1.0f - perc - pers)
						* (6.0f + 4.0f * (pers / perc) + 2.0f * (pers * kc / (perc * ks))) + (1.0f + 2.0f * perc + 2.0f
						* pers)
						* ((3.0f + (pers / perc)) * kc + 2.0f * (pers / perc) * ks);
				keffD = (2.0f + perc + pers)
						* (3.0f + 2.0f * (pers / perc) + pers * kc / (perc * ks)) + (1.0f - perc - pers)
						* ((3.0f + (pers / perc)) * kc / km + 2.0f * (pers * ks) / (perc * km));

				keff = keffN / keffD;

				if (debug)
					System.out.println("keffN " + keffN + " keffD " + keffD + " keff " + keff);

				i++;
			}

			// Every harmonic runs the same number of passes, since step and csRatio do not change.
			iLoop = i;
			avgTSA = Tin; // assume constant room temp for fluxes from now on
		}

		int nPeriods;
		float[] time = new float[25];
		float[] heatFlux = new float[25];
		float[] dailyHeatFlux = new float[5];
		nPeriods = time.length;
		int startTime = 0;
		// woj is 2π/86400 rad/s. Lags in hours become seconds by ×3600, and the 12-hour terms use
		// 2·woj.
		float woj = (float) (2 * Math.PI / periodLength[0]);

		for (int i = 0; i < iLoop; i++) {

			float maxHF = -10000000000.0f;
			float minHF = 10000000000.0f;
			// 25 hourly points from 0 to 86400 s close the day for the integral. The fit puts
			// hour index H at t = H+1 h, so the flux at t = l h goes to hour l-1 of pO.
			for (int l = 0; l < nPeriods; l++) {
				time[l] = startTime + l * 3600;
				float t = time[l];

				float t1 = (float) (decAM[0][i] * coef[1] * Math.cos(woj * (t - lagAM[0][i] * 3600)));
				float t2 = (float) (decAM[1][i] * coef[2] * Math.sin(woj * (t - lagAM[1][i] * 3600)));
				float t3 = (float) (decAM[2][i] * coef[3] * Math.cos(2 * woj * (t - lagAM[2][i] * 3600)));
				float t4 = (float) (decAM[3][i] * coef[4] * Math.sin(2 * woj * (t - lagAM[3][i] * 3600)));

				heatFlux[l] = (float) (U[i] * (coef[0] - Tin + decAM[0][i] * coef[1]
						* Math.cos(woj * (t - lagAM[0][i] * 3600)) + decAM[1][i]
						* coef[2] * Math.sin(woj * (t - lagAM[1][i] * 3600)) + decAM[2][i]
						* coef[3] * Math.cos(2 * woj * (t - lagAM[2][i] * 3600)) + decAM[3][i]
						* coef[4] * Math.sin(2 * woj * (t - lagAM[3][i] * 3600))));
				if (heatFlux[l] > maxHF)
					maxHF = heatFlux[l];
				if (heatFlux[l] < minHF)
					minHF = heatFlux[l];
				if (l >= 1) {
					pO.setValue(i, true, m, j, l - 1, heatFlux[l]);
				}
			}

			dailyHeatFlux[i] = integrate(heatFlux, time);

			pO.integrate(i, m, j, time);
			pO.setUValue(i, U[i]);

			if (debug)
				System.out.println("daily Heat Flux i " + i + " " + dailyHeatFlux[i] + " U[i] " + U[i]);

			if (debug)
				System.out.println("data item 9 total " + i + " " + pO.getTotal(i, m, j));
			if (debug)
				System.out.println("max heat flux " + maxHF + " min heat flux " + minHF);

		}

		return (dailyHeatFlux);
	}

	/**
	 * Time lag and decrement for a fixed concrete PCM layer built here, not for this section's
	 * layers. Metric is forced through scale(true, ...), and the film resistances are the
	 * constants above, not the section's air films. The same limits on step apply as in the multi
	 * routine.
	 */
	public float[] calcTimeLag_DecrementPCM(double[] coef, float step, boolean debug) {

		final float R_I_METRIC = 0.12987f; // inside air film resistance in Km2/W
		float R_I = R_I_METRIC;

		final float R_O_METRIC = 0.04f; // outside air film resistance in Km2/W
		float R_O = R_O_METRIC;

		float TOTAL_RES; // total resistance in Km2/W

		final float periodLength[] = { 86400.0f, 86400.0f, 43200.0f, 43200.0f };

		float decAM[][] = new float[4][5];
		float lagAM[][] = new float[4][5];
		float U[] = new float[5];
		float Tin = parent.getComfortTemp();

		if (debug)
			System.out.println("TLDECPCM coef " + coef[0] + " " + coef[1] + " " + coef[2] + " " + coef[3] + " " + coef[4]);

		// Hardwired PCM material

		PCMMaterial M = new PCMMaterial(1000);
		M.setProperties(2330.0f, 0.88f, 1.4f);
		M.setName("Concrete");
		M.setParameters(180, 20.0f, 8.0f);
		M.setThickness(150);

		// Concatenate the inside convective resistance, the PCM
		// layer and the outside convective resistance

		float THK = scale(M.getThickness(true), 0.0254f);
		float CP = scale(true, M.specificHeat, 4.1868f) * 1000;
		float conductance = scale(true, M.conductance, 0.144225f);
		float density = scale(true, M.density, 16.0185f);

		if (debug)
			System.out.println("PCM CALC thickness " + THK + " spH " + CP + " cond " + conductance + " density " + density);

		float perc, pers, peff, cpeff, keff, keffN, keffD, km, kc, ks;

		// Calculate the time lag and decrement factors for each harmonic
		// combination.

		float avgTSA = (float) coef[0];
		float coreSH, coreDens, shellSH, shellDens, cpc;
		int iLoop = 0;
		for (int p = 0; p < 4; p++) {
			if (debug)
				System.out.println("HARMONIC " + p);
			perc = 0.00f;
			pers = 0.00f;
			keff = conductance;
			peff = density;
			cpeff = CP;

			int i = 0;

			while ((perc + pers) <= 0.21) {

				// Put inside air resistance into R1 and C1

				TOTAL_RES = R_I + R_O;
				float U_METRIC = 1.0f / (R_I + THK / keff + R_O);
				U[i] = U_METRIC;

				R1[0][0] = R1[1][1] = 1.0f;
				R1[0][1] = R_I;
				R1[1][0] = 0.0f;

				for (int I = 0; I <= 1; I++)
					for (int J = 0; J <= 1; J++) {
						C1[I][J] = 0.0f;
					}
				if (debug)
					printMatrix("start of i R1 ", R1);
				if (debug)
					printMatrix("C1 ", C1);

				// Calculate properties of the homogeneous PCM layer

				float HLT = THK;
				TOTAL_RES += HLT / conductance;
				float P = (float) Math.sqrt(Math.PI * HLT * HLT * peff * cpeff / (periodLength[p] * keff));
				float CH = (float) (Math.exp(P) + Math.exp(-P)) / 2.0f;
				float SH = (float) (Math.exp(P) - Math.exp(-P)) / 2.0f;

				float m1R = R2[0][0] = (float) (CH * Math.cos(P));
				R2[1][1] = R2[0][0];
				float m1C = C2[0][0] = (float) (SH * Math.sin(P));
				C2[1][1] = C2[0][0];
				float X = (float) (SH * Math.cos(P));
				float Y = (float) (CH * Math.sin(P));
				float Z = HLT / (keff * P);
				float m2R = R2[0][1] = Z * (X + Y) / 2.0f;
				float m2C = C2[0][1] = Z * (Y - X) / 2.0f;
				R2[1][0] = (X - Y) / Z;
				C2[1][0] = (X + Y) / Z;
				if (debug)
					printMatrix("R2 ", R2);
				if (debug)
					printMatrix("C2 ", C2);

				// Concatenation of first section of wall with the PCM
				// (material level) resistances

				setupMatrix();

				// Put the concatenated matrices into R1 and C1

				for (int I = 0; I <= 1; I++)
					for (int J = 0; J <= 1; J++) {
						R1[I][J] = RW[I][J];
						C1[I][J] = CW[I][J];
					}
				if (debug)
					printMatrix("RW before ", RW);
				if (debug)
					printMatrix("CW before ", CW);

				// Put outside air resistance into R2 and C2
				R2[0][0] = R2[1][1] = 1.0f;
				R2[0][1] = R_O;
				R2[1][0] = 0.0f;
				initMatrix(C2, 0);
				setupMatrix();

				if (debug)
					printMatrix("RW after ", RW);
				if (debug)
					printMatrix("CW after ", CW);

				U_METRIC = 1.0f / TOTAL_RES;

				float O = RW[0][1] * RW[0][1] + CW[0][1] * CW[0][1];
				P = RW[0][1] / O;
				float Q = -CW[0][1] / O;
				float A = P / U[i];
				float B = Q / U[i];

				float F = -1.0f;
				decAM[p][i] = (float) Math.sqrt(A * A + B * B);
				// time lag in hours
				lagAM[p][i] = (float) Math.abs(periodLength[p] / (2 * Math.PI * 3600) * setupCalcPCM(A, B));

				if (debug)
					System.out.println("Dec " + decAM[p][i] + " timelag " + lagAM[p][i]);

				// Calculate heat fluxes for material surface and zone
				// surfaces from the PCM layer

				float decMW = U[i] * R_I * decAM[p][i];
				// m1 and m2 were taken from the layer matrix before concatenation. decW is 1/|m1 +
				// m2/R_I| as a complex number.
				float m12R = m1R + 1.0f / R_I * m2R;
				float m12C = m1C + 1.0f / R_I * m2C;

				float decWR = m12R / (m12R * m12R + m12C * m12C);
				float decWC = m12C / (m12R * m12R + m12C * m12C);

				float decW = (float) Math.sqrt(decWR * decWR + decWC * decWC);

				float decO = U[i] * R_I * (decAM[p][i] / decW);

				if (debug)
					System.out.println("decMW " + decMW + " decW " + decW + " decO " + decO);

				float dTL = (float) (decMW * 2.0f * Math.abs(coef[p + 1]));
				float dTO = (float) (decO * 2.0f * Math.abs(coef[p + 1]));
				// With no layer position, the swing and mean are plain averages of the two surface
				// values.
				float dTZ = (dTL + dTO) / 2.0f;
				float avgHeatFlux = U[i] * (avgTSA - Tin);
				float TZ = (Tin + avgHeatFlux * R_I + avgTSA - avgHeatFlux * R_O) / 2.0f;
				float TZplus = TZ + dTZ / 2.0f;
				float TZminus = TZ - dTZ / 2.0f;
				float Tinplus = Tin + M.dTpc / 2.0f;
				float Tinminus = Tin - M.dTpc / 2.0f;

				if (debug)
					System.out.println("avgHeatFlux " + avgHeatFlux + " Tin " + Tin + " dTpc " + M.dTpc + " avgTSA " + avgTSA);
				if (debug)
					System.out.println(" TZ " + TZ + " dTZ " + dTZ);
				if (debug)
					System.out.println("TZplus " + TZplus + " TZminus " + TZminus + " Tinplus " + Tinplus + " Tinminus "
							+ Tinminus);

				float lamda = 0.0f;

				if (((TZplus >= Tinplus) && (TZminus <= Tinminus))) {

					lamda = 1.0f;

				}
				else if (((TZplus <= Tinminus) || (TZminus >= Tinplus))) {

					lamda = 0.0f;

				}
				else if (((TZplus < Tinplus) && (TZminus > Tinminus))) {

					lamda = dTZ / M.dTpc;

				}
				else if ((TZ > Tin)) {

					lamda = (Tinplus - TZminus) / M.dTpc;

				}
				else if ((TZ < Tin)) {

					lamda = (TZplus - Tinminus) / M.dTpc;

				}

				if (debug)
					System.out.println("lamda " + lamda);

				coreSH = M.getCore().specificHeat * 1000.0f;
				coreDens = M.getCore().density;
				shellSH = M.getShell().specificHeat * 1000.0f;
				shellDens = M.getShell().density;

				cpc = coreSH + lamda * M.hsf * 1000.0f / dTZ;

				if (debug)
					System.out.println("cpc " + cpc);
				perc = perc + step * M.csRatio;
				pers = pers + step * (1.0f - M.csRatio);
				float percs = perc + pers;
				if (debug)
					System.out.println("hsf " + M.hsf + " csRatio " + M.csRatio);
				if (debug)
					System.out.println("core spH " + coreSH + " den " + coreDens + " cond " + M.getCore().conductance);
				if (debug)
					System.out.println("shell spH " + shellSH + " den " + shellDens + " cond " + M.getShell().conductance);
				if (debug)
					System.out.println("percs " + percs + " " + perc + " " + pers);
				peff = perc * coreDens + pers * shellDens + (1.0f - perc - pers) * density;
				cpeff = (1.0f / peff) * (perc * (coreDens * cpc) + pers * (shellDens * shellSH) + (1.0f - perc - pers)
						* (density * CP));
				if (debug)
					System.out.println("peff " + peff + " cpeff " + cpeff);
				km = conductance;
				kc = M.getCore().conductance;
				ks = M.getShell().conductance;
				keffN = km * (1.0f - perc - pers)
						* (6.0f + 4.0f * (pers / perc) + 2.0f * (pers * kc / (perc * ks))) + (1.0f + 2.0f * perc + 2.0f
						* pers)
						* ((3.0f + (pers / perc)) * kc + 2.0f * (pers / perc) * ks);
				keffD = (2.0f + perc + pers)
						* (3.0f + 2.0f * (pers / perc) + pers * kc / (perc * ks)) + (1.0f - perc - pers)
						* ((3.0f + (pers / perc)) * kc / km + 2.0f * (pers * ks) / (perc * km));
				keff = keffN / keffD;

				if (debug)
					System.out.println("keffN " + keffN + " keffD " + keffD + " keff " + keff);

				i++;
			}

			iLoop = i;
			avgTSA = Tin; // assume room temp for fluxes immediately
		}

		// Now do calculations similar to non PCM case using time lag and
		// decrement factor values.

		int nPeriods;
		// 24 points give 23 intervals, so the integral spans 0 to 82800 s.
		float time[] = new float[24];
		float heatFlux[] = new float[24];
		float dailyHeatFlux[] = new float[5];
		nPeriods = time.length;
		int startTime = 0;
		float woj = (float) (2 * Math.PI / periodLength[0]);

		for (int i = 0; i < iLoop; i++) {
			for (int l = 0; l < nPeriods; l++) {
				time[l] = startTime + l * 3600;
				float t = time[l];

				float t1 = (float) (decAM[0][i] * coef[1] * Math.cos(woj * (t - lagAM[0][i] * 3600)));
				float t2 = (float) (decAM[1][i] * coef[2] * Math.sin(woj * (t - lagAM[1][i] * 3600)));
				float t3 = (float) (decAM[2][i] * coef[3] * Math.cos(2 * woj * (t - lagAM[2][i] * 3600)));
				float t4 = (float) (decAM[3][i] * coef[4] * Math.sin(2 * woj * (t - lagAM[3][i] * 3600)));
				heatFlux[l] = (float) (U[i] * (coef[0] - Tin + decAM[0][i] * coef[1]
						* Math.cos(woj * (t - lagAM[0][i] * 3600)) + decAM[1][i]
						* coef[2] * Math.sin(woj * (t - lagAM[1][i] * 3600)) + decAM[2][i]
						* coef[3] * Math.cos(2 * woj * (t - lagAM[2][i] * 3600)) + decAM[3][i]
						* coef[4] * Math.sin(2 * woj * (t - lagAM[3][i] * 3600))));
				if (debug)
					System.out.println("heat flux i,j " + i + "," + l + " t " + t + " " + heatFlux[l] + " " + t1 + " " + t2
							+ " " + t3 + " " + t4);
			}

			dailyHeatFlux[i] = integrate(heatFlux, time);

			if (debug)
				System.out.println("daily Heat Flux i " + i + " " + dailyHeatFlux[i]);
		}

		return dailyHeatFlux;
	}

	/**
	 * Trapezoid rule on absolute values, so flow in either direction adds to the total. For
	 * example, 24 points of ±10 spaced 3600 s apart give 23·3600·10 = 828000. time must be at
	 * least as long as f. One point gives 0, and an empty array throws NegativeArraySizeException.
	 */
	private float integrate(float f[], float time[]) {
		float[] x = new float[f.length - 1];
		float total = 0.0f;

		for (int i = 0; i < f.length - 1; i++) {
			x[i] = (time[i + 1] - time[i]) * (Math.abs(f[i + 1]) + Math.abs(f[i])) / 2;
			total = total + x[i];
		}

		return total;
	}

	/**
	 * The same sum with unit spacing.
	 */
	private float integrate(float f[]) {
		float x;
		float total = 0.0f;

		for (int i = 0; i < f.length - 1; i++) {
			x = (Math.abs(f[i + 1]) + Math.abs(f[i])) / 2;
			total = total + x;
		}

		return total;
	}

	/**
	 * Returns radians in (-2π, 0]. A < 0 lands in (-3π/2, -π/2), A > 0 with B > 0 in (-2π, -3π/2),
	 * and A > 0 with B ≤ 0 in (-π/2, 0]. Callers take the absolute value and scale by
	 * period/(2π·3600) to get hours. For example, -π is 12 hours on the 86400 s period and 6 hours
	 * on the 43200 s period.
	 */
	public float setupCalcPCM(float A, float B) {
		float Dec = (float) Math.atan(B / A);
		if (A < 0.0f)
			Dec = Dec - 3.1415927f;
		if ((A > 0.0f) && (B > 0.0f))
			Dec = Dec - 6.2831853f;

		return Dec;
	}

	/*
	 * Drawing routines
	 */

	// Draw section in current position and orientation

	public void draw(Graphics2D g2, int x0, int y0, int w, int h) {
		// A thickness of 8 spans the full width w; for example, w = 400 gives 50 pixels per unit.
		// Layers are drawn right to left in list order, and those with bDraw false take no width.
		float hScale = w / 8.0f; // horizontal drawing width spans 8 units
		int x = x0 + w; // start from right side of picture

		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			material M = (material) elementList.nextElement();
			if (M.bDraw) {
				M.draw(g2, x, y0, h, hScale);
				x = x - Math.round(M.thickness * hScale);
			}
		}
	}

	// Draw section in 3D

	public void draw3D(SampleModel sM, float w, float h, boolean bStep) {
		// invert order of materials on materialList before drawing

		materialList tL = new materialList(5, 1);
		Enumeration elementList = matList.elements();
		material M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			tL.insertElementAt(M, 0);
		}

		float multiplier = 1.0f;
		if (parent.isMetric())
			multiplier = 25.4f;
		float width = w;
		float method = h;
		// Metric thicknesses are divided by 25.4, so both unit systems give the same size. Layers
		// stack downward in reverse list order, and each patterned layer cuts depth by h/10 when
		// stepping.
		float thick = -10.0f + thickness / multiplier;
		float depth = method / 2.0f;
		float stepDepth = method / 10.0f;
		float materialThickness = 0.0f;
		int matPattern;

		elementList = tL.elements();
		M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			materialThickness = M.thickness / multiplier;
			if (M.bDraw) {
				matPattern = M.draw3D(sM, new Vector3(-width / 2, thick
						- materialThickness, -method / 2), new Vector3(
						width / 2, thick, depth), multiplier);
				thick = thick - materialThickness;
				if (bStep && matPattern > 0)
					depth -= stepDepth;
			}
		}
	}

	// Draw roof section in 3D

	public void draw3DRoof(SampleModel sM, float w, float h, boolean bStep) {
		float multiplier = 1.0f;
		if (parent.isMetric())
			multiplier = 25.4f;

		// invert order of materials on materialList before drawing

		materialList tL = new materialList(5, 1);
		Enumeration elementList = matList.elements();
		material M = null;
		int n = 0;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			if (M.bDraw)
				if (M.matPattern > 0)
					n++;
			tL.insertElementAt(M, 0);
		}

		float width = w;
		float method = h;
		float thick = 0.0f + thickness / multiplier;
		float depth = method / 2.0f;
		float stepDepth = method / 10.0f;
		float materialThickness = 0.0f;
		// depth starts (n − 1) steps short and grows one step per patterned layer, so the last
		// patterned layer reaches h/2. For example, h = 100 and n = 3 give 30, 40 and 50. n = 0
		// starts one step past h/2.
		if (bStep)
			depth -= (n - 1) * stepDepth;
		int matPattern;

		elementList = tL.elements();
		M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			materialThickness = M.thickness / multiplier;
			if (M.bDraw) {
				matPattern = M.draw3D(sM, new Vector3(-width / 2, thick
						- materialThickness, -method / 2), new Vector3(
						width / 2, thick, depth), multiplier);
				thick = thick - materialThickness;
				if (bStep && matPattern > 0)
					depth += stepDepth;
			}
		}
	}

	// Draw floor section in 3D

	public void draw3DFloor(SampleModel sM, float w, float h, boolean bStep) {

		// check for depth required for stepping

		Enumeration elementList = matList.elements();
		material M = null;
		int n = 0;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			if (M.bDraw)
				if (M.matPattern > 0)
					n++;
		}

		float multiplier = 1.0f;
		if (parent.isMetric())
			multiplier = 25.4f;
		float width = w;
		float method = h;
		float thick = 0.0f + thickness / multiplier;
		float depth = method / 2.0f;
		float stepDepth = method / 10.0f;
		float materialThickness = 0.0f;
		// The same stepping as the roof, but in list order.
		if (bStep)
			depth -= (n - 1) * stepDepth;
		int matPattern;

		elementList = matList.elements();
		M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			materialThickness = M.thickness / multiplier;
			if (M.bDraw) {
				matPattern = M.draw3D(sM, new Vector3(-width / 2, thick
						- materialThickness, -method / 2), new Vector3(
						width / 2, thick, depth), multiplier);
				thick = thick - materialThickness;
				if (bStep && matPattern > 0)
					depth += stepDepth;
			}
		}
	}

	// Draw ceiling section in 3D (old layout)

	public void draw3DoldCeil(SampleModel sM, float w, float h, boolean bStep) {

		float multiplier = 1.0f;
		if (parent.isMetric())
			multiplier = 25.4f;
		float rise = w;
		float thick = 0.0f;
		// Layers stack along z from 0 in list order, and width shrinks by w/10 per patterned
		// layer.
		float width = h / 2.0f;
		float stepWidth = rise / 10.0f;
		float materialThickness = 0.0f;
		int matPattern;

		Enumeration elementList = matList.elements();
		material M = null;
		while (elementList.hasMoreElements()) {
			M = (material) elementList.nextElement();
			materialThickness = M.thickness / multiplier;
			if (M.bDraw) {
				matPattern = M.draw3D(sM, new Vector3(-w / 2, -width, thick),
						new Vector3(w / 2, h / 2, thick + materialThickness),
						multiplier);
				thick = thick + materialThickness;
				if (bStep && matPattern > 0)
					width = width - stepWidth;
			}
		}
	}

	// Draw flow line on section diagram

	public void drawFlow(Graphics2D g2, int x0, int y0, int w, int h, int high,
			float low, float comfort, float vScale, Color c) {

		g2.setColor(c);
		g2.setStroke(new BasicStroke(3.0f));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		float hScale = w / 8.0f;
		int x = x0 + w; // start from right side of picture
		int y = y0 + Math.round((high - comfort) * vScale); // start from room
															// temp

		Enumeration elementList = matList.elements();
		while (elementList.hasMoreElements()) {
			material M = (material) elementList.nextElement();
			if (M.bDraw) {
				// change in temp across a single material
				float r = (float) (UValue * M.calculateR(this.isMetric()));
				float dT = r * (comfort - low);
				int x1 = x - Math.round(M.thickness * hScale);
				int y1 = y + Math.round(dT * vScale);
				g2.drawLine(x, y, x1, y1);
				x = x1;
				y = y1;
			}
		}
	}

	// Read and Write routines

	public int read(BufferedReader fr, materialDataBase matDB, materialDataBase matDBPCM) {
		// Reads one block up to "END OF SECTION", then recalculates. Returns 1 when a material is
		// not found in matDB, keeping the entries read so far and skipping calculate(). An
		// IOException is printed and calculate() still runs. A file ending early makes readLine
		// return null, and compareTo then throws NullPointerException.
		material newMat, newAMat;
		int n;
		String line;
		String matName;
		// width and spacing keep the last STRUCT values across records; before any STRUCT they are
		// 2 and 16.
		float thick, framePer, width = 2.0f, spacing = 16.0f;
		boolean bDraw, bPCM;

		try {
			line = fr.readLine();
			name = OPUtil.getSubString(line, 8);
			line = fr.readLine();
			nMaterials = OPUtil.getInteger(line, 2);
			line = fr.readLine();
			while (line.compareTo("END OF SECTION") != 0) {
				matName = OPUtil.getSubString(line, 9);
				newMat = matDB.getMat(matName);
				if (newMat == null) {
					JOptionPane.showMessageDialog(null, "Section material not in Material Database: " + matName, "Error Reading Section", JOptionPane.ERROR_MESSAGE);
					return 1;
				}
				thick = OPUtil.getFloat(fr.readLine(), 2);
				framePer = OPUtil.getFloat(fr.readLine(), 2);
				bDraw = OPUtil.getBoolean(fr.readLine(), 2);
				bPCM = OPUtil.getBoolean(fr.readLine(), 2);

				// This line is the STRUCT header, the PCM fraction, or the next record's first
				// line. Each branch must leave line on the next record or on "END OF SECTION".
				line = fr.readLine();

				if (line.regionMatches(true, 0, "STRUCT", 0, 6)) {
					width = OPUtil.getFloat(fr.readLine(), 2);
					spacing = OPUtil.getFloat(fr.readLine(), 2);
					// create a framed material
					n = OPUtil.getInteger(line, 2);
					newMat = new frameMaterial(newMat);
					for (int iLoop = 0; iLoop < n; iLoop++) {
						line = fr.readLine();
						matName = OPUtil.getSubString(line, 9);
						newAMat = matDB.getMat(matName);
						newAMat = new material(newAMat);
						line = fr.readLine();
						newAMat.setThickness(OPUtil.getFloat(line, 2));
						line = fr.readLine();
						newAMat.setFramingPercent(OPUtil.getFloat(line, 2));
						line = fr.readLine();
						newAMat.setDraw(OPUtil.getBoolean(line, 2));
						line = fr.readLine();
						newAMat.setPCM(OPUtil.getBoolean(line, 2));
						newMat.addMat(newAMat);
					}
					line = fr.readLine();
				}
				else
					newMat = new material(newMat);

				newMat.setThickness(thick);
				newMat.setFramingPercent(framePer);
				newMat.setDraw(bDraw);
				newMat.setWidth(width);
				newMat.setSpacing(spacing);
				newMat.setPCM(bPCM);
				if (newMat.containsPCM()) {
					newMat.setperPCM(OPUtil.getFloat(line, 2));
					line = fr.readLine();
					newMat.setcsRatio(OPUtil.getFloat(line, 2));
					line = fr.readLine();
					// The check, convert and update routines strip this suffix before database
					// lookups.
					newMat.name = newMat.name + " + PCM";
					PCMMaterial coreNew = new PCMMaterial((PCMMaterial) matDBPCM.getMat(OPUtil.getSubString(line, 5)));
					newMat.addMat(coreNew);
					line = fr.readLine();
					material shellNew = new material(matDBPCM.getMat(OPUtil.getSubString(line, 6)));
					newMat.addMat(shellNew);
					line = fr.readLine();
				}
				matList.addEntry(newMat);
				// Sub-materials follow their parent directly, the layout deleteMat relies on.
				if (newMat.isStructural()) {
					for (int iLoop = 0; iLoop < newMat.nMat; iLoop++)
						matList.addEntry(newMat.mat[iLoop]);
				}

			}
		}
		catch (IOException e) {
			System.out.println("Error reading section data " + e);
		}

		this.calculate();
		return 0;

	}

	public void write(PrintWriter fp) {
		fp.println("SECTION " + name);
		fp.println("NMATERIALS " + nMaterials);
		matList.write(fp);
		fp.println("END OF SECTION");
	}

	// Print to screen for debugging

	public void print() {
		System.out.println("Section");
		System.out.println("Name: " + name);
		System.out.println("Number of Materials: " + nMaterials);
		System.out.println("UValue: " + UValue);
		System.out.println("RValue: " + RValue);
		System.out.println("Time Lag: " + timeLag);
		System.out.println("Decrement Factor: " + decrementFactor);
		matList.print();
	}
}
