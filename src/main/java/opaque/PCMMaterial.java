package opaque;

import java.io.PrintWriter;

/**
 * Core material of a phase-change layer, read from the PCM database, whose columns 9 to 11 hold
 * the phase-change temperature, the width of the phase-change range (both C) and the latent heat
 * of fusion hsf (kJ/kg) instead of thicknesses.
 */
public class PCMMaterial extends material
{
	float Tpc;	//phase change temperature C
	float dTpc;	//phase change temperature range C
	float hsf;	//latent heat of fusion kJ/kg

	public PCMMaterial(int ID)
	{
		super(ID);
	}

	public PCMMaterial(PCMMaterial m)
	{
		super(m);
		Tpc = m.Tpc;
		dTpc = m.dTpc;
		hsf = m.hsf;
	}

	@Override
	boolean isPCM()
	{
		return true;
	}

	public void setParameters(float hsf, float Tpc, float dTpc)
	{
		this.hsf = hsf;
		this.Tpc = Tpc;
		this.dTpc = dTpc;
	}

	// 1 phase change temperature, 2 its range, 3 hsf
	public float getProperty(int i)
	{
		return i == 1 ? Tpc : i == 2 ? dTpc : hsf;
	}

	@Override
	public void readAltProperties(int fieldNum, String field)
	{
		float v = Float.parseFloat(field);
		if (fieldNum == 9) Tpc = v;
		else if (fieldNum == 10) dTpc = v;
		else hsf = v;
	}

	// the material row with the phase change values in the thickness columns
	@Override
	public void writeData(PrintWriter output, String typeCode)
	{
		float[] thick = thickOption;
		int n = nThick;
		thickOption = new float[] {Tpc, dTpc, hsf};
		nThick = 3;
		super.writeData(output, typeCode);
		thickOption = thick;
		nThick = n;
	}
}
