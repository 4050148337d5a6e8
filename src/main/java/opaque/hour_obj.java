package opaque;

//  data structure class which holds the value of one hour
public class hour_obj
{
	public float value = 0;

	public hour_obj()
	{
	}
}
